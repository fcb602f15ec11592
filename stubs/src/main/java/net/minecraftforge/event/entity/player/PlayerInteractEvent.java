// Stand-in for Forge (stubs/, not Forge's code): events about a player acting on a block.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;

    public PlayerInteractEvent(Player player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** Posted when a player starts to hit a block, before any dig speed is asked. */
    public static class LeftClickBlock extends PlayerInteractEvent {

        public LeftClickBlock(Player player, BlockPos pos) {
            super(player, pos);
        }
    }
}
