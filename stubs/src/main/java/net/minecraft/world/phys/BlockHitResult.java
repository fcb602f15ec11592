// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a hit on a block.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
}
