/*
 * Registers the echo enchantment with EnchantmentsPlus when constructed. Through the class
 * annotation it also listens to every living tick on the Forge bus. The tick handler keeps only
 * players and reads their level through getEchoLevel, ending there whatever the result.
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
public class EchoEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "echo");

    public EchoEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getEchoLevel(player);
        if (level <= 0) return;
    }

    /**
     * Resolves the enchantment keyed by ID in the world's registry and returns the player's level
     * of it; it throws if the enchantment is missing.
     */
    private static int getEchoLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
