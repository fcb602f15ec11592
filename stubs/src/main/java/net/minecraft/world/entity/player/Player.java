// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a player; digging posts Forge's events
// as the game does.
package net.minecraft.world.entity.player;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private boolean fallFlying;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The main hand is the inventory's selected slot. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getItem(inventory.selected) : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    /**
     * Using a firework rocket is instant, as in the game: the player is never "using" it. While
     * gliding it launches a rocket that stays with the player.
     */
    @Override
    public void startUsingItem(InteractionHand hand) {
        if (!getItemInHand(hand).is(Items.FIREWORK_ROCKET)) {
            super.startUsingItem(hand);
        } else if (isFallFlying()) {
            level().addFreshEntity(new FireworkRocketEntity(level(), this));
        }
    }

    public void startFallFlying() {
        fallFlying = true;
    }

    public void stopFallFlying() {
        fallFlying = false;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    /**
     * Posts BreakSpeed with an original speed of 1 and returns the speed the handlers left. As in the
     * game, a block of hardness -1 (bedrock) gets no progress: 0, and nothing is asked.
     */
    public float getDestroySpeed(BlockState state, BlockPos pos) {
        if (state.is(Blocks.BEDROCK)) {
            return 0.0f;
        }
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, 1.0f, Optional.of(pos));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewSpeed();
    }

    /** Posts HarvestCheck; every block but bedrock can be harvested by default. */
    public boolean hasCorrectToolForDrops(BlockState state) {
        PlayerEvent.HarvestCheck event = new PlayerEvent.HarvestCheck(this, state, !state.is(Blocks.BEDROCK));
        MinecraftForge.EVENT_BUS.post(event);
        return event.canHarvest();
    }
}
