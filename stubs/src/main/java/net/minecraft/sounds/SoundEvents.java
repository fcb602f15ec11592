// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the sounds in use, by name only.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent WIND_CHARGE_BURST = new SoundEvent("entity.wind_charge.wind_burst");
    public static final SoundEvent WIND_CHARGE_THROW = new SoundEvent("entity.wind_charge.throw");

    private SoundEvents() {
    }
}
