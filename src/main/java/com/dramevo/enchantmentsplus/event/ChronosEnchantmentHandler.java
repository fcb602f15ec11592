/*
 * Reads the Chronos level of any player on each living tick and returns once it is known, without
 * changing the player or the world.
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
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ChronosEnchantmentHandler implements ModEnchantment {
    /**
     * The enchantment must exist under this key in the world's enchantment registry, or
     * getChronosLevel throws.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "chronos");

    public ChronosEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Player player) {
            int level = getChronosLevel(player);
            if (level <= 0) return;
        }
    }

    /**
     * Resolves the registry holder on every call, so each tick of every player does a registry
     * lookup before the level check. The result is the highest level among the player's equipped
     * items.
     */
    private static int getChronosLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
