// Stand-in for Minecraft 1.21 (stubs/, not the game's code): what a projectile hit.
package net.minecraft.world.phys;

public abstract class HitResult {
}
