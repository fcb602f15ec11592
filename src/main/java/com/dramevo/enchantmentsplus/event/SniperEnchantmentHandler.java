/*
 * Handles the sniper enchantment on player ticks. The static listener sees every living entity's
 * tick and filters down to players. It reads the sniper level from the world's enchantment
 * registry, returning when the level is zero or less or the main hand holds something other than a
 * bow. The constructor registers the instance with EnchantmentsPlus, and the EventBusSubscriber
 * annotation attaches the listener without an instance.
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
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SniperEnchantmentHandler implements ModEnchantment {

    /**
     * The same identifier serves id() and the registry key used by getSniperLevel.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "sniper");

    public SniperEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        // Skipping non-players first avoids a registry lookup for every mob tick.
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getSniperLevel(player);
        if (level <= 0) return;

        ItemStack mainHand = player.getMainHandItem();
        if (!(mainHand.getItem() instanceof BowItem)) return;
    }

    private static int getSniperLevel(Player player) {
        // Both OrThrow calls throw when the registry or key is missing, and getEnchantmentLevel
        // returns 0 when nothing equipped carries the enchantment.
        Registry<Enchantment> reg = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> h = reg.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(h, player);
    }
}
