/*
 * Gives a player with the recycler enchantment a chance on each block break to restore one
 * durability point to the main-hand item. The BreakEvent listener takes the breaking player and
 * resolves the level from the world's enchantment registry. It then rolls the player's random
 * source against 0.1 × level. On success it lowers the held stack's damage value by one, provided
 * the stack is damageable and already damaged.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RecyclerEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "recycler");

    public RecyclerEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();

        // The level comes from all of the player's equipment, but the repair below always targets
        // the main-hand stack.
        int level = getRecyclerLevel(player);
        if (level <= 0) return;

        // Each block the server breaks has a chance per level to repair the held tool by
        // one point.
        
        float chance = 0.1F * level;
        // nextFloat returns a value in [0, 1), so level 3 gives a 30% chance and level 10 or above
        // always succeeds.
        if (player.getRandom().nextFloat() < chance) {
            ItemStack mainHand = player.getMainHandItem();
            // isDamaged requires damage above zero, so subtracting one never drives the value
            // negative. Empty stacks and stacks that cannot take damage are left alone.
            if (!mainHand.isEmpty() && mainHand.isDamageableItem() && mainHand.isDamaged()) {
                mainHand.setDamageValue(mainHand.getDamageValue() - 1);
            }
        }
    }

    private static int getRecyclerLevel(Player player) {
        Registry<Enchantment> reg = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> h = reg.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(h, player);
    }
}
