/*
 * Handles the piercing_plus enchantment on player ticks. A Forge event-bus listener runs on each
 * living entity's tick and keeps only players. It reads the player's level through the world's
 * enchantment registry, then returns unless that level is positive and a bow is in the main hand.
 * The constructor passes the instance to EnchantmentsPlus. The static listener is attached through
 * the EventBusSubscriber annotation and needs no instance.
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
public class PiercingPlusEnchantmentHandler implements ModEnchantment {

    /**
     * Every level lookup builds its registry key from this value, so the namespace and path must
     * match the enchantment's registered entry.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "piercing_plus");

    public PiercingPlusEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        // LivingTickEvent fires for every living entity, so non-players are dropped before any
        // registry lookup is paid for.
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getPiercingPlusLevel(player);
        if (level <= 0) return;

        ItemStack mainHand = player.getMainHandItem();
        if (!(mainHand.getItem() instanceof BowItem)) return;
    }

    private static int getPiercingPlusLevel(Player player) {
        // lookupOrThrow and getOrThrow throw when the registry or key is absent, so the
        // enchantment must be loaded into the world's registry before this runs.
        // getEnchantmentLevel then gives 0 when nothing the player wears carries it.
        Registry<Enchantment> reg = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> h = reg.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(h, player);
    }
}
