/*
 * Checks, on each living tick, whether a player has the Deep Sea enchantment and holds a fishing
 * rod in the main hand. The level is read from the world's enchantment registry, and the handler
 * returns after these checks without changing the player or the world.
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
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DeepSeaEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "deep_sea");

    public DeepSeaEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Player player) {
            int level = getDeepSeaLevel(player);
            // Zero means no equipped item carries the enchantment, so the hand check is skipped.
            if (level <= 0) return;

            ItemStack mainHand = player.getMainHandItem();
            // Only the main hand is checked, so a rod held in the off hand fails here.
            if (!(mainHand.getItem() instanceof FishingRodItem)) return;
        }
    }

    /**
     * Looks up the holder by ID on each call and throws if the key is not registered. Otherwise it
     * returns the highest level on the player's equipped items.
     */
    private static int getDeepSeaLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
