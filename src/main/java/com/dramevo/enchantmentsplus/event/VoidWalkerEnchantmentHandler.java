/*
 * Rescues players with the void_walker enchantment from the void. On every living tick, a
 * server-side player at or below Y -91 is teleported to Y 255 at the same X and Z, with motion
 * cleared. Forge finds the static tick handler through the subscriber annotation, and the handler
 * checks the level through getVoidWalkerLevel.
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
public class VoidWalkerEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "void_walker");

    public VoidWalkerEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() { return ID; }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (getVoidWalkerLevel(player) <= 0) return;
        // The bound is inclusive, so Y -91.0 triggers and -90.9 does not. The client side skips
        // the move and leaves it to the server.
        if (player.getY() <= -91.0 && !player.level().isClientSide()) {
            player.teleportTo(player.getX(), 255.0, player.getZ());
            // Clears the speed built up while falling, so the player does not keep plunging from
            // the new height.
            player.setDeltaMovement(0, 0, 0);
        }
    }

    private static int getVoidWalkerLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
