/*
 * Tests on each tick whether a player has the oceans_gift enchantment and a fishing rod in the
 * main hand. Forge's game event bus calls the static onPlayerTick for each living entity tick. The
 * method keeps only players, reads the level through getOceansGiftLevel and checks the main-hand
 * item. Once those checks finish it returns without changing any state. The constructor hands the
 * instance to EnchantmentsPlus.registerEnchantment; the static handler never uses that instance.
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
public class OceansGiftEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "oceans_gift");
    
    public OceansGiftEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        int oceansGiftLevel = getOceansGiftLevel(player);
        // The registry lookup happens before the item test, so it runs for every player tick
        // regardless of what is held.
        if (oceansGiftLevel <= 0) return;
        
        ItemStack mainHand = player.getMainHandItem();
        // A subclass of FishingRodItem passes this test as well as the vanilla rod.
        if (!(mainHand.getItem() instanceof FishingRodItem)) return;
    }

    /**
     * lookupOrThrow and getOrThrow throw if the registry or the oceans_gift entry is absent. The
     * level is 0 when no equipped item carries it.
     */
    private static int getOceansGiftLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> enchantmentHolder = enchantmentRegistry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantmentHolder, player);
    }
}
