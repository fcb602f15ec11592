/*
 * Checks on each tick whether a player carries the lucky_catch enchantment and holds a fishing rod
 * in the main hand. Forge's game event bus calls the static onPlayerTick for every living entity
 * tick. The method filters to players, reads the level through getLuckyCatchLevel and tests the
 * main-hand item. After these checks it returns without changing the player, the item or the
 * world. The constructor registers the instance with EnchantmentsPlus, which receives its id().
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
public class LuckyCatchEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "lucky_catch");
    
    public LuckyCatchEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        int luckyCatchLevel = getLuckyCatchLevel(player);
        // The level lookup comes before the item test, so every player tick pays for a registry
        // lookup even when no rod is held.
        if (luckyCatchLevel <= 0) return;
        
        ItemStack mainHand = player.getMainHandItem();
        // instanceof accepts FishingRodItem and any subclass of it, not only the vanilla rod.
        if (!(mainHand.getItem() instanceof FishingRodItem)) return;
    }

    /**
     * lookupOrThrow and getOrThrow throw if the registry or the lucky_catch entry is missing. The
     * returned level is 0 when no equipped item carries the enchantment.
     */
    private static int getLuckyCatchLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> enchantmentHolder = enchantmentRegistry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantmentHolder, player);
    }
}
