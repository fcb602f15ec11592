/*
 * Rewards mining gold, iron or copper ores while the player's gear carries treasure_hunter. Those
 * ores break at maximum speed. When a break event arrives for one, a roll scaled by the level may
 * pop extra iron ingots at the block. Both handlers read the level from the player's equipped
 * items and share isOre to pick the ores.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TreasureHunterEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "treasure_hunter");

    public TreasureHunterEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    /**
     * Speed is forced to maximum for any gold, iron or copper ore. BreakSpeed is only a query, asked
     * on each tick of a dig, so the bonus is rolled in onBlockBreak, once per broken ore.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!(event.getEntity() instanceof Player player) || getTreasureHunterLevel(player) <= 0) return;
        // getPosition is empty when the query has no block position, and the speed is then left as
        // it is. Float.MAX_VALUE makes the dig finish at once.
        event.getPosition().filter(pos -> isOre(player.level().getBlockState(pos).getBlock()))
                .ifPresent(pos -> event.setNewSpeed(Float.MAX_VALUE));
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();

        int level = getTreasureHunterLevel(player);
        if (level <= 0) return;

        BlockPos pos = event.getPos();

        BlockState state = player.level().getBlockState(pos);
        Block block = state.getBlock();

        if (isOre(block)) {
            // The chance is 15% per level, so level 2 gives 0.30. From level 7 up it reaches 1.05
            // or more, and since nextFloat() stays below 1, every listed ore then pays out.
            float chance = 0.15f * level;
            if (player.getRandom().nextFloat() < chance) {
                // nextInt(level) returns 0 to level-1, so the count runs from 1 to level: at level
                // 3, one to three ingots.
                int extraDrops = 1 + player.getRandom().nextInt(level);
                for (int i = 0; i < extraDrops; i++) {
                    // Each ingot is its own one-item stack popped at the ore's position, and it is
                    // an iron ingot for gold and copper ores too.
                    Block.popResource(player.level(), pos, new ItemStack(Items.IRON_INGOT));
                }
            }
        }
    }

    /**
     * Membership is by block tag, so any block in the gold, iron or copper ore tags qualifies,
     * whatever its name.
     */
    private static boolean isOre(Block block) {
        return block.builtInRegistryHolder().is(BlockTags.GOLD_ORES)
                || block.builtInRegistryHolder().is(BlockTags.IRON_ORES)
                || block.builtInRegistryHolder().is(BlockTags.COPPER_ORES);
    }

    private static int getTreasureHunterLevel(Player player) {
        Registry<Enchantment> registry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry.getOrThrow(
                ResourceKey.create(Registries.ENCHANTMENT, ID)
        );

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
