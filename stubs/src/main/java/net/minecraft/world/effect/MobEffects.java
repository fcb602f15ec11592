// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the effects in use.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect NIGHT_VISION = new MobEffect("night_vision");
    public static final MobEffect POISON = new MobEffect("poison");
    public static final MobEffect SLOWNESS = new MobEffect("slowness");
    public static final MobEffect SPEED = new MobEffect("speed");

    private MobEffects() {
    }
}
