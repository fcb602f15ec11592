/*
 * Ties the harpoon enchantment id to a handler that, on each player's living tick, checks the
 * enchantment level and whether the main hand holds a fishing rod.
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
public class HarpoonEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "harpoon");
    
    public HarpoonEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }
    
    @Override
    public Identifier id() {
        return ID;
    }
    
    /**
     * Each check ends in a return, and no branch changes the player, the rod or the world; the
     * registry lookup still runs on every tick for every player.
     */
    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        
        int level = getHarpoonLevel(player);
        if (level <= 0) {
            return;
        }
        
        // Only the main hand is checked, so a rod in the off hand fails the test.
        ItemStack mainHand = player.getMainHandItem();
        
        // Check if holding a fishing rod
        if (!(mainHand.getItem() instanceof FishingRodItem)) {
            return;
        }
    }
    
    /**
     * Highest level of this enchantment on the player's equipment, or 0 when absent; throws if the
     * enchantment registry or this key is missing.
     */
    private static int getHarpoonLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
