/*
 * Lets players with this enchantment dig soft ground blocks such as dirt, sand and gravel
 * instantly, and breaks matching blocks around each one. Two Forge-bus handlers share
 * isExcavatable. The break-speed query sets an unlimited speed when the targeted block qualifies.
 * The break event, fired before the targeted block is removed, destroys every qualifying neighbour
 * in the surrounding cube. The level only gates the effect, so any positive level behaves the
 * same.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ExcavatorEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "excavator");

    public ExcavatorEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    /**
     * Excavatable blocks dig instantly. BreakSpeed is only a query, asked on both sides whether or
     * not the block ever breaks, so the blocks around are left to onBlockBreak.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        // Both handlers read the level first and return on 0, so nothing changes for players
        // without the enchantment.
        if (!(event.getEntity() instanceof Player player) || getExcavatorLevel(player) <= 0) return;
        // getPosition() is empty when the query carries no block position, and then the speed is
        // left as it was.
        event.getPosition().filter(pos -> isExcavatable(player.level().getBlockState(pos).getBlock()))
                .ifPresent(pos -> event.setNewSpeed(Float.MAX_VALUE)); // instant break
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();

        int level = getExcavatorLevel(player);
        if (level <= 0) return;

        BlockPos pos = event.getPos();

        BlockState state = player.level().getBlockState(pos);
        Block block = state.getBlock();

        // Only a qualifying centre block spreads, so breaking stone that sits next to dirt leaves
        // the dirt alone.
        if (isExcavatable(block)) {
            // The server is breaking the targeted block, which goes through the normal break path
            // once this returns.
            // Also break excavatable blocks in the surrounding 3x3x3 cube
            int radius = 1;
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        // Skipping the centre leaves 26 neighbours; for a block at (10, 64, 10)
                        // they span (9, 63, 9) to (11, 65, 11).
                        if (x == 0 && y == 0 && z == 0) continue;
                        BlockPos adjacent = pos.offset(x, y, z);
                        BlockState adjacentState = player.level().getBlockState(adjacent);
                        if (isExcavatable(adjacentState.getBlock())) {
                            // true makes the block drop its items, and the player is passed as the
                            // breaking entity; neighbours that do not qualify, such as stone, are
                            // untouched.
                            player.level().destroyBlock(adjacent, true, player);
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches exact block instances from this fixed list and does not consult block tags.
     */
    private static boolean isExcavatable(Block block) {
        return block == Blocks.DIRT ||
               block == Blocks.GRASS_BLOCK ||
               block == Blocks.COARSE_DIRT ||
               block == Blocks.ROOTED_DIRT ||
               block == Blocks.PODZOL ||
               block == Blocks.MYCELIUM ||
               block == Blocks.SAND ||
               block == Blocks.RED_SAND ||
               block == Blocks.GRAVEL ||
               block == Blocks.CLAY ||
               block == Blocks.SOUL_SAND ||
               block == Blocks.SOUL_SOIL ||
               block == Blocks.FARMLAND;
    }

    /**
     * Throws if the enchantment keyed by ID is not in the world's registry; 0 when the player
     * carries none.
     */
    private static int getExcavatorLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
