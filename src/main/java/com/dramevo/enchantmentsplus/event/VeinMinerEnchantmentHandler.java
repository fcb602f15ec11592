/*
 * Lets a player with vein_miner clear a whole ore vein in one strike. onBreakSpeed makes the
 * listed ores break at once. When such an ore is broken, onBlockBreak collects every
 * face-connected block of exactly the same type and destroys all of them but the struck one, with
 * drops. Any level from one up behaves the same, because the level only gates the effect.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VeinMinerEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "vein_miner");

    public VeinMinerEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    /**
     * Ores break instantly. BreakSpeed is only a dig-speed query, asked on both sides whether or not
     * the ore ever breaks, so the vein is mined in onBlockBreak, when the server breaks the ore.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!(event.getEntity() instanceof Player player) || getVeinMinerLevel(player) <= 0) return;
        event.getPosition().filter(pos -> isOre(player.level().getBlockState(pos).getBlock()))
                .ifPresent(pos -> event.setNewSpeed(Float.MAX_VALUE)); // Instant break
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();

        int level = getVeinMinerLevel(player);
        if (level <= 0) return;

        BlockPos pos = event.getPos();

        BlockState state = player.level().getBlockState(pos);
        Block block = state.getBlock();

        if (isOre(block)) {
            Set<BlockPos> ores = new HashSet<>();
            // Passing the struck block as the target keeps the vein to one type, so an iron ore
            // touching deepslate iron ore or coal ore does not take them along.
            findConnectedOres(player.level(), pos, block, ores);

            // A HashSet keeps no order, so the rest of the vein breaks in no fixed sequence.
            for (BlockPos orePos : ores) {
                // The struck block is left to break normally once this returns. The rest drop their items through
                // destroyBlock with drops on, credited to the player.
                if (!orePos.equals(pos)) {
                    player.level().destroyBlock(orePos, true, player);
                }
            }
        }
    }

    /**
     * A depth-first flood fill over the six face neighbours. A position joins only if its block is
     * the same object as targetBlock, and blocks that touch only diagonally are not reached. The
     * walk ends when no unvisited matching neighbour is left.
     */
    private static void findConnectedOres(Level level, BlockPos start, Block targetBlock, Set<BlockPos> found) {
        if (found.contains(start)) return;

        BlockState state = level.getBlockState(start);
        // Blocks are compared by identity, so block-state properties are ignored: lit and unlit
        // redstone ore are the same Block.
        if (state.getBlock() != targetBlock) return;

        // The position is added before its neighbours are visited, so a path that leads back here
        // stops at the contains check instead of looping.
        found.add(start);

        BlockPos[] neighbors = {
                start.north(), start.south(),
                start.east(), start.west(),
                start.above(), start.below()
        };

        for (BlockPos neighbor : neighbors) {
            findConnectedOres(level, neighbor, targetBlock, found);
        }
    }

    /**
     * Gold, iron and copper ores count by tag. All other ores count only as these exact vanilla
     * blocks, so a block outside the three tags and not listed here is not mined as a vein.
     */
    private static boolean isOre(Block block) {
        return block.builtInRegistryHolder().is(BlockTags.GOLD_ORES) ||
                block.builtInRegistryHolder().is(BlockTags.IRON_ORES) ||
                block.builtInRegistryHolder().is(BlockTags.COPPER_ORES) ||
                block == Blocks.COAL_ORE || block == Blocks.REDSTONE_ORE ||
                block == Blocks.EMERALD_ORE || block == Blocks.LAPIS_ORE ||
                block == Blocks.DIAMOND_ORE || block == Blocks.NETHER_QUARTZ_ORE ||
                block == Blocks.NETHER_GOLD_ORE || block == Blocks.DEEPSLATE_COAL_ORE ||
                block == Blocks.DEEPSLATE_COPPER_ORE || block == Blocks.DEEPSLATE_IRON_ORE ||
                block == Blocks.DEEPSLATE_GOLD_ORE || block == Blocks.DEEPSLATE_REDSTONE_ORE ||
                block == Blocks.DEEPSLATE_EMERALD_ORE || block == Blocks.DEEPSLATE_LAPIS_ORE ||
                block == Blocks.DEEPSLATE_DIAMOND_ORE;
    }

    private static int getVeinMinerLevel(Player player) {
        Registry<Enchantment> registry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry.getOrThrow(
                ResourceKey.create(Registries.ENCHANTMENT, ID)
        );

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
