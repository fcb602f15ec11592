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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TimberEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "timber");
    /**
     * The most logs one strike fells, the struck one included. The game's largest trees hold fewer,
     * so a build of logs loses no more than this, and the flood fill never recurses deeper.
     */
    private static final int MAX_LOGS = 256;

    public TimberEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    /**
     * Logs break instantly. BreakSpeed is only a dig-speed query, asked on both sides whether or not
     * the log ever breaks, so the tree is felled in onBlockBreak, when the server breaks the log.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!(event.getEntity() instanceof Player player) || getTimberLevel(player) <= 0) return;
        event.getPosition().filter(pos -> isLog(player.level().getBlockState(pos).getBlock()))
                .ifPresent(pos -> event.setNewSpeed(Float.MAX_VALUE)); // Instant break
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();

        int level = getTimberLevel(player);
        if (level <= 0) return;

        BlockPos pos = event.getPos();

        BlockState state = player.level().getBlockState(pos);
        Block block = state.getBlock();

        if (isLog(block)) {
            // Collects every log reachable from pos through face-adjacent logs, pos included.
            Set<BlockPos> logs = new HashSet<>();
            findConnectedLogs(player.level(), pos, logs);

            for (BlockPos logPos : logs) {
                // The struck log is skipped here and breaks through the normal break path once
                // this returns. The other logs drop their items, because destroyBlock is called with
                // drops on and credited to the player.
                if (!logPos.equals(pos)) {
                    player.level().destroyBlock(logPos, true, player);
                }
            }
        }
    }

    /**
     * This is a depth-first flood fill over the six face neighbours. Positions already in found
     * stop the walk, so each log is visited once, and the walk ends once MAX_LOGS are found. Any
     * block tagged as a log joins, so touching trees of different wood are taken together, but
     * logs that touch only diagonally are not reached.
     */
    private static void findConnectedLogs(Level level, BlockPos start, Set<BlockPos> found) {
        if (found.contains(start) || found.size() >= MAX_LOGS) return;

        BlockState state = level.getBlockState(start);
        if (!isLog(state.getBlock())) return;

        found.add(start);

        BlockPos[] neighbors = {
                start.north(), start.south(),
                start.east(), start.west(),
                start.above(), start.below()
        };

        for (BlockPos neighbor : neighbors) {
            findConnectedLogs(level, neighbor, found);
        }
    }

    private static boolean isLog(Block block) {
        return block.builtInRegistryHolder().is(BlockTags.LOGS);
    }

    private static int getTimberLevel(Player player) {
        Registry<Enchantment> registry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry.getOrThrow(
                ResourceKey.create(Registries.ENCHANTMENT, ID)
        );

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
