/*
 * Links the prospector enchantment's identifier to a player tick listener. On each living entity's
 * tick the handler keeps only players and resolves their prospector level through the world's
 * enchantment registry. It returns when that level is zero or less. The constructor hands the
 * instance to EnchantmentsPlus, while the static listener is attached by the EventBusSubscriber
 * annotation with no instance.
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
public class ProspectorEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "prospector");

    public ProspectorEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        // The tick event covers all living entities, so the player check comes before the registry
        // lookup.
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getProspectorLevel(player);
        if (level <= 0) return;
    }

    private static int getProspectorLevel(Player player) {
        // The two OrThrow calls throw if the enchantment registry or this key is missing.
        // Otherwise getEnchantmentLevel returns 0 when no equipped item carries the enchantment.
        Registry<Enchantment> reg = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> h = reg.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(h, player);
    }
}
