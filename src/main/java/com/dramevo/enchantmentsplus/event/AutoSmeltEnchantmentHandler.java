package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles the Auto Smelt enchantment effects.
 *
 * <p>When smeltable ores (Iron, Copper, Gold) are mined, the matching ingot
 * is added to the player's inventory.</p>
 *
 * <p>This implementation:</p>
 * <ul>
 *   <li>Marks ores for instant mining when the player starts breaking them</li>
 *   <li>Keeps the ores' own drops back and tracks pending ores to be replaced with smelted items</li>
 *   <li>Automatically adds the smelted item to the player's inventory</li>
 *   <li>Only applies to specific ores (Iron, Copper, Gold)</li>
 * </ul>
 *
 * <p><strong>Event Listeners:</strong></p>
 * <ul>
 *   <li>{@link PlayerEvent.BreakSpeed}</li>
 *   <li>{@link PlayerEvent.HarvestCheck}</li>
 *   <li>{@link LivingEvent.LivingTickEvent}</li>
 * </ul>
 *
 * @see net.minecraft.world.level.block.Blocks#IRON_ORE
 */
@Mod.EventBusSubscriber(modid = EnchantmentsPlus.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AutoSmeltEnchantmentHandler implements ModEnchantment {

    /**
     * Must match the enchantment's registry key. getAutoSmeltLevel throws if
     * enchantmentsplus:auto_smelt is absent.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath(EnchantmentsPlus.MOD_ID, "auto_smelt");

    // Tracks which players have pending auto-smelt drops
    private static final Set<UUID> ACTIVE_PLAYERS = new HashSet<>();

    // Tracks blocks that need to be replaced with smelted items
    // Key: BlockPos, Value: Original Block
    private static final Map<BlockPos, Block> PENDING_SMELT = new HashMap<>();

    public AutoSmeltEnchantmentHandler() {
        // Register this enchantment with the mod registry
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    /**
     * Identifies players with the Auto Smelt enchantment to track their mining actions.
     *
     * <p>Sets the break speed to absolute maximum (Float.MAX_VALUE) to ensure
     * the block breaks instantly. The block and position are saved for later
     * replacement with smelted items.</p>
     *
     * @param event the player break speed event
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (getAutoSmeltLevel(player) <= 0) {
            return;
        }

        // The position can be absent when break speed is queried without a target block. Nothing
        // is tracked then.
        BlockPos pos = event.getPosition().orElse(null);
        if (pos == null) {
            return;
        }

        BlockState state = player.level().getBlockState(pos);
        Block block = state.getBlock();

        if (isSmeltableOre(block)) {
            // Instantly break the ore
            event.setNewSpeed(Float.MAX_VALUE);

            // The client asks the speed too, from its own thread; only the server tracks the ore.
            if (player.level().isClientSide()) {
                return;
            }

            // Track player and block for later replacement
            ACTIVE_PLAYERS.add(player.getUUID());
            // Entries are keyed by position alone. Repeated BreakSpeed events for the same ore
            // overwrite one entry, and entries from all players share this map.
            PENDING_SMELT.put(pos, block);
        }
    }

    /**
     * Keeps a smeltable ore from dropping its own items for players with Auto Smelt, since the
     * smelted item replaces them.
     */
    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (getAutoSmeltLevel(player) > 0 && isSmeltableOre(event.getTargetBlock().getBlock())) {
            event.setCanHarvest(false);
        }
    }

    /**
     * Gives the smelted item for each pending ore once its block has been mined away.
     */
    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player) || player.level().isClientSide()) {
            return;
        }

        // Only process if player has pending ore smelts
        if (!ACTIVE_PLAYERS.contains(player.getUUID())) {
            return;
        }

        // Check pending blocks
        PENDING_SMELT.entrySet().removeIf(entry -> {
            BlockPos pos = entry.getKey();
            Block originalBlock = entry.getValue();

            // Only air counts as mined, so a position that gets any other block stays pending.
            // Positions carry no dimension and are checked in the ticking player's level.
            // Whichever active player ticks first receives the ingot.
            if (player.level().isEmptyBlock(pos)) {
                // Block is gone, let's give the player the smelted item
                Item smeltedItem = getSmeltedItem(originalBlock);
                // getSmeltedItem returns AIR, never null, for blocks with no mapping. Such entries
                // are still removed from the map.
                if (smeltedItem != null && smeltedItem != Items.AIR) {
                    // onHarvestCheck kept the ore's own drops back, so the ingot replaces them.
                    player.getInventory().add(new ItemStack(smeltedItem));
                }
                return true;
            }

            return false;
        });

        // Only the ticking player is cleared, and only once the shared map is empty.
        if (PENDING_SMELT.isEmpty()) {
            ACTIVE_PLAYERS.remove(player.getUUID());
        }
    }

    /**
     * Checks if a block is considered a smeltable ore.
     */
    private static boolean isSmeltableOre(Block block) {
        // Keep this list in step with getSmeltedItem. An ore listed here without a mapping there
        // is broken instantly but yields no ingot.
        return block == Blocks.IRON_ORE
                || block == Blocks.COPPER_ORE
                || block == Blocks.GOLD_ORE
                || block == Blocks.NETHER_GOLD_ORE
                || block == Blocks.DEEPSLATE_IRON_ORE
                || block == Blocks.DEEPSLATE_COPPER_ORE
                || block == Blocks.DEEPSLATE_GOLD_ORE;
    }

    /**
     * Maps ore blocks to their smelted items.
     */
    private static Item getSmeltedItem(Block block) {
        if (block == Blocks.IRON_ORE || block == Blocks.DEEPSLATE_IRON_ORE) {
            return Items.IRON_INGOT;
        }
        if (block == Blocks.COPPER_ORE || block == Blocks.DEEPSLATE_COPPER_ORE) {
            return Items.COPPER_INGOT;
        }
        if (block == Blocks.GOLD_ORE || block == Blocks.NETHER_GOLD_ORE || block == Blocks.DEEPSLATE_GOLD_ORE) {
            return Items.GOLD_INGOT;
        }
        // AIR stands for no smelting result.
        return Items.AIR;
    }

    /**
     * Retrieves the highest Auto Smelt enchantment level across the player's equipment.
     *
     * @param player the player to check
     * @return the enchantment level, or 0 if not present
     */
    private static int getAutoSmeltLevel(Player player) {
        var registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var enchantment = registry.getOrThrow(net.minecraft.resources.ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantment, player);
    }

}
