package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles the Bedrock Miner enchantment effects.
 *
 * <p>This enchantment lets players mine Bedrock instantly. This is implemented by
 * breaking the bedrock when it is hit, overriding the harvesting check, and dropping a
 * bedrock item once the block is gone.</p>
 *
 * <p><strong>Event Listeners:</strong></p>
 * <ul>
 *   <li>{@link PlayerInteractEvent.LeftClickBlock}</li>
 *   <li>{@link PlayerEvent.HarvestCheck}</li>
 *   <li>{@link LivingEvent.LivingTickEvent}</li>
 * </ul>
 *
 * @see net.minecraft.world.level.block.Blocks#BEDROCK
 */
@Mod.EventBusSubscriber(modid = EnchantmentsPlus.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BedrockMinerEnchantmentHandler implements ModEnchantment {

    /**
     * Must match the enchantment's registry key. getBedrockMinerLevel throws if
     * enchantmentsplus:bedrock_miner is absent.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath(EnchantmentsPlus.MOD_ID, "bedrock_miner");

    // Tracks which players have pending bedrock drops
    private static final Set<UUID> ACTIVE_PLAYERS = new HashSet<>();
    // Tracks bedrock positions awaiting a drop
    private static final Set<BlockPos> PENDING_BEDROCK = new HashSet<>();

    public BedrockMinerEnchantmentHandler() {
        // Register this enchantment with the mod registry
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    /**
     * Identifies players with the Bedrock Miner enchantment to track their mining actions.
     *
     * <p>Bedrock's hardness is -1, so the game gives it no break progress and never asks its
     * break speed; the block is therefore broken as soon as it is hit. The position is saved so a
     * bedrock item can be dropped there later.</p>
     */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // The client posts the hit too, from its own thread; only the server breaks and tracks.
        if (!(event.getEntity() instanceof Player player) || player.level().isClientSide()) {
            return;
        }

        if (getBedrockMinerLevel(player) <= 0) {
            return;
        }

        BlockPos pos = event.getPos();

        BlockState state = player.level().getBlockState(pos);
        // Only bedrock is affected; every other block is dug as usual.
        if (state.is(Blocks.BEDROCK)) {
            // Instantly break the bedrock
            player.level().destroyBlock(pos, true, player);

            // Track player for later replacement
            ACTIVE_PLAYERS.add(player.getUUID());
            // Positions from all players share one set, and adding the same position twice keeps a
            // single entry.
            PENDING_BEDROCK.add(pos);
        }
    }

    /**
     * Lets players with the Bedrock Miner enchantment harvest bedrock.
     */
    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (getBedrockMinerLevel(player) <= 0) {
            return;
        }

        if (event.getTargetBlock().is(Blocks.BEDROCK)) {
            // Allowed for any bedrock the enchanted player targets, whether or not BreakSpeed
            // tracked that position.
            event.setCanHarvest(true);
        }
    }

    /**
     * Drops a bedrock item at each pending position once the block has been mined away.
     */
    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player) || player.level().isClientSide()) {
            return;
        }

        // Only process if player has pending bedrock blocks
        if (!ACTIVE_PLAYERS.contains(player.getUUID())) {
            return;
        }

        // An explicit Iterator lets entries be removed while looping without a
        // ConcurrentModificationException.
        Iterator<BlockPos> iterator = PENDING_BEDROCK.iterator();
        while (iterator.hasNext()) {
            BlockPos pos = iterator.next();
            
            // Only air counts as mined. The drop spawns in the ticking player's level at the block
            // centre, so (10, 5, -3) gives (10.5, 5.5, -2.5).
            if (player.level().isEmptyBlock(pos)) {
                // Block is gone, spawn a bedrock item where it was
                ItemEntity itemEntity = new ItemEntity(
                        player.level(),
                        pos.getX() + 0.5,
                        pos.getY() + 0.5,
                        pos.getZ() + 0.5,
                        new ItemStack(Items.BEDROCK)
                );
                player.level().addFreshEntity(itemEntity);
                
                iterator.remove();
            }
        }

        // Clears only this player, and only once no position from any player is still pending.
        if (PENDING_BEDROCK.isEmpty()) {
            ACTIVE_PLAYERS.remove(player.getUUID());
        }
    }

    /**
     * Retrieves the highest Bedrock Miner enchantment level across the player's equipment.
     *
     * @param player the player to check
     * @return the enchantment level, or 0 if not present
     */
    private static int getBedrockMinerLevel(Player player) {
        // Runs on each block hit and harvest query.
        var registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var enchantment = registry.getOrThrow(net.minecraft.resources.ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantment, player);
    }

}
