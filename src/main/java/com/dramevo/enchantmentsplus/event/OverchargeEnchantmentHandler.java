/*
 * Looks up, on each player tick, the level of the overcharge enchantment on that player. Forge's
 * game event bus routes every living entity tick to the static onPlayerTick. The method discards
 * non-players and calls getOverchargeLevel. With any level it returns without acting on the
 * player. The constructor registers the instance with EnchantmentsPlus, which gets the key from
 * id().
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
public class OverchargeEnchantmentHandler implements ModEnchantment {
    /**
     * id() and getOverchargeLevel both build on this key, so registration and lookup name the same
     * entry.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "overcharge");
    
    public OverchargeEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        int overchargeLevel = getOverchargeLevel(player);
        if (overchargeLevel <= 0) return;
        
    }

    /**
     * This throws if the registry or the overcharge entry is missing, and returns 0 when nothing
     * equipped has the enchantment.
     */
    private static int getOverchargeLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> enchantmentHolder = enchantmentRegistry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantmentHolder, player);
    }
}
