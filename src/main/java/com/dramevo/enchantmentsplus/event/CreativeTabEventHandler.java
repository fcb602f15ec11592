/*
 * Fills the mod's creative tab with enchanted books, one per level of each enchantment from
 * EnchantmentsPlus.getEnchantments(). Each entry's id() is resolved against the registry lookup
 * carried by the event's parameters, and the enchantment's maximum level sets how many books it
 * gets.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * This only fills the mod's own tab. Other tabs pass through untouched. The tab-contents event is
 * posted on the mod's bus, so this class subscribes there.
 */
@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CreativeTabEventHandler {
    @SubscribeEvent
    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(EnchantmentsPlus.ENCHANTMENTS_PLUS_TAB.getKey())) {
            HolderLookup.Provider holderLookup = event.getParameters().holders();

            for (ModEnchantment modEnchantment : EnchantmentsPlus.getEnchantments()) {
                // The try wraps each enchantment on its own. An id the lookup cannot find, or any
                // other exception, drops only that enchantment's books.
                try {
                    Identifier id = modEnchantment.id();
                    HolderLookup.RegistryLookup<Enchantment> enchantmentRegistry = holderLookup.lookupOrThrow(Registries.ENCHANTMENT);
                    Holder<Enchantment> holder = enchantmentRegistry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, id));
                    int maxLevel = holder.value().getMaxLevel();

                    // Levels run in order from 1 to the maximum. A maximum of 3 adds books at
                    // levels 1, 2 and 3, and a maximum of 0 adds none.
                    for (int level = 1; level <= maxLevel; level++) {
                        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
                        book.enchant(holder, level);
                        event.accept(book);
                    }
                } catch (Exception e) {
                    // Skip enchantments that cannot be resolved
                }
            }
        }
    }
}
