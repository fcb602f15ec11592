// Stand-in for Minecraft 1.21 (stubs/, not the game's code): damage types are known by their keys alone.
package net.minecraft.world.damagesource;

public final class DamageType {
    private DamageType() {
    }
}
