/*
 * Handles the shockwave enchantment on player ticks. Each living entity's tick reaches the static
 * listener, which keeps only players. It resolves their shockwave level through the world's
 * enchantment registry. It then returns unless the level is positive and the main-hand item is a
 * bow. The constructor registers the instance with EnchantmentsPlus, while the listener needs no
 * instance because EventBusSubscriber attaches static methods.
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
public class ShockwaveEnchantmentHandler implements ModEnchantment {

    /**
     * Level lookups build their ResourceKey from this identifier, so it must match the registered
     * enchantment.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "shockwave");

    public ShockwaveEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        // The tick event includes mobs and other living entities, so everything but players leaves
        // here.
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getShockwaveLevel(player);
        if (level <= 0) return;

        ItemStack mainHand = player.getMainHandItem();
        if (!(mainHand.getItem() instanceof BowItem)) return;
    }

    private static int getShockwaveLevel(Player player) {
        // lookupOrThrow and getOrThrow throw when the registry or key is missing, so the
        // enchantment must be loaded first. getEnchantmentLevel gives 0 when no equipped item has
        // it.
        Registry<Enchantment> reg = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> h = reg.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(h, player);
    }
}
