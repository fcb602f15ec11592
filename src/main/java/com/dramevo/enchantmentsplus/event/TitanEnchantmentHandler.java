/*
 * Registers the titan enchantment and listens to every living-entity tick. It stops unless the
 * entity is a player whose equipped items carry titan at level one or higher.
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
public class TitanEnchantmentHandler implements ModEnchantment {
    /**
     * Serves both as the value id() returns and as the registry key in getTitanLevel. An
     * identifier absent from the enchantment registry makes getOrThrow throw on each player tick.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "titan");

    public TitanEnchantmentHandler() {EnchantmentsPlus.registerEnchantment(this); }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (getTitanLevel(player) <= 0) return;
    }

    /**
     * Gets the enchantment registry from the player's level, resolves the titan holder, and
     * returns the highest level on the player's equipped items, or zero if none carries it.
     */
    private static int getTitanLevel(Player player) {
        Registry<Enchantment> registry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry.getOrThrow(
                ResourceKey.create(Registries.ENCHANTMENT, ID)
        );

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
