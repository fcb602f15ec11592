/*
 * Gives a gliding player a short Speed boost at high altitude when an elytra is worn and the
 * player has the Cloud Rider enchantment. Each living tick checks the level, the chest slot,
 * gliding state and height, then adds the effect if the player does not already have it.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CloudRiderEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "cloud_rider");

    public CloudRiderEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onElytraFly(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Player player) {
            int level = getCloudRiderLevel(player);
            // The level is read before the chest check, and any level above zero acts the same.
            if (level <= 0) return;

            ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
            if (!chestStack.is(Items.ELYTRA)) return;

            // Height is the absolute Y coordinate, which must be above 200. Skipping players who
            // already have Speed keeps an existing effect, from here or elsewhere, from being
            // replaced, so a new one is added only after the last expires.
            if (player.isFallFlying() && player.getY() > 200 && !player.hasEffect(MobEffects.SPEED)) {
                player.addEffect(new MobEffectInstance(MobEffects.SPEED, 40, 0, true, false));
            }
        }
    }

    private static int getCloudRiderLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
