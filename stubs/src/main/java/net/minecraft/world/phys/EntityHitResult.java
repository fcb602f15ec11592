// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a hit on an entity.
package net.minecraft.world.phys;

public class EntityHitResult extends HitResult {
}
