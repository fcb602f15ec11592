/*
 * Looks up, on each player tick, the level of the phoenix enchantment on that player. The static
 * onPlayerTick is called by Forge's game event bus for every living entity tick. It ignores
 * non-players, calls getPhoenixLevel, and then returns with no effect at any level. The
 * constructor gives the instance to EnchantmentsPlus.registerEnchantment, which reads its id().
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
public class PhoenixEnchantmentHandler implements ModEnchantment {
    /**
     * id() and getPhoenixLevel share this key, so registration and the registry lookup name the
     * same enchantment.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "phoenix");
    
    public PhoenixEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        int phoenixLevel = getPhoenixLevel(player);
        if (phoenixLevel <= 0) return;
        
    }

    /**
     * This runs once per player tick and throws if the registry or the phoenix entry is absent. It
     * yields 0 when no equipped item has it.
     */
    private static int getPhoenixLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> enchantmentHolder = enchantmentRegistry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantmentHolder, player);
    }
}
