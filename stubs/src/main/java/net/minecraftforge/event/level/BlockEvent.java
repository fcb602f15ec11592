// Stand-in for Forge (stubs/, not Forge's code): events about a block in a level.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class BlockEvent {
    private final BlockPos pos;

    public BlockEvent(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** Posted by the server when a player breaks a block, before the block is destroyed. */
    public static class BreakEvent extends BlockEvent {
        private final Player player;

        public BreakEvent(BlockPos pos, Player player) {
            super(pos);
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }
}
