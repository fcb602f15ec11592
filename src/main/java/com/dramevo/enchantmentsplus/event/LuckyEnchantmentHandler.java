/*
 * Reads, on each player tick, the level of the lucky enchantment on that player. The static
 * onPlayerTick receives every living entity tick from Forge's game event bus, skips non-players
 * and calls getLuckyLevel. Whatever the level, it then returns with no effect on the player. The
 * constructor passes the instance to EnchantmentsPlus.registerEnchantment, which receives the id()
 * key.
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
public class LuckyEnchantmentHandler implements ModEnchantment {
    /**
     * id() and getLuckyLevel's registry lookup both use this key, so they refer to the same
     * enchantment.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "lucky");
    
    public LuckyEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        int luckyLevel = getLuckyLevel(player);
        if (luckyLevel <= 0) return;
    }

    /**
     * This runs once per player tick and throws if the registry or the lucky entry is absent. It
     * yields 0 when nothing equipped has the enchantment.
     */
    private static int getLuckyLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> enchantmentHolder = enchantmentRegistry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantmentHolder, player);
    }
}
