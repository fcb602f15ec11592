/*
 * Listens to every living-entity tick through the Forge event bus and narrows it to players whose
 * equipped items carry swift_reel at level one or higher and who hold a fishing rod in the main
 * hand. The same identifier serves as the value id() returns and as the registry key used to read
 * the level. The constructor registers each new instance with EnchantmentsPlus.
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
public class SwiftReelEnchantmentHandler implements ModEnchantment {
    /**
     * Must name an entry in the level's enchantment registry, because getSwiftReelLevel resolves
     * it with getOrThrow on every player tick.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "swift_reel");

    public SwiftReelEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getSwiftReelLevel(player);
        if (level <= 0) return;

        ItemStack mainHand = player.getMainHandItem();
        if (!(mainHand.getItem() instanceof FishingRodItem)) return;
    }

    /**
     * Resolves the holder anew on each call and returns the highest swift_reel level on the
     * player's equipped items, so zero means none is worn.
     */
    private static int getSwiftReelLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry.getOrThrow(
                ResourceKey.create(Registries.ENCHANTMENT, ID)
        );

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
