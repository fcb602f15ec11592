// Stand-in for Forge (stubs/, not Forge's code): events about a player digging.
package net.minecraftforge.event.entity.player;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {

    public PlayerEvent(Player player) {
        super(player);
    }

    /** Posted by Player.getDestroySpeed; the new speed starts as the original one. */
    public static class BreakSpeed extends PlayerEvent {
        private float newSpeed;
        private final Optional<BlockPos> position;

        /**
         * Forge's BreakSpeed also exposes the original speed and the block state, and can be
         * cancelled; this stub keeps neither and has no cancel.
         */
        public BreakSpeed(Player player, float originalSpeed, Optional<BlockPos> position) {
            super(player);
            this.newSpeed = originalSpeed;
            this.position = position;
        }

        public float getNewSpeed() {
            return newSpeed;
        }

        public void setNewSpeed(float newSpeed) {
            this.newSpeed = newSpeed;
        }

        public Optional<BlockPos> getPosition() {
            return position;
        }
    }

    /** Posted by Player.hasCorrectToolForDrops. */
    public static class HarvestCheck extends PlayerEvent {
        private final BlockState targetBlock;
        private boolean canHarvest;

        public HarvestCheck(Player player, BlockState targetBlock, boolean canHarvest) {
            super(player);
            this.targetBlock = targetBlock;
            this.canHarvest = canHarvest;
        }

        public BlockState getTargetBlock() {
            return targetBlock;
        }

        public boolean canHarvest() {
            return canHarvest;
        }

        public void setCanHarvest(boolean canHarvest) {
            this.canHarvest = canHarvest;
        }
    }
}
