/*
 * Retaliates against whoever hurts a player who is blocking with a shield while having the shock
 * guard enchantment. When a player is hurt, the listener resolves their level and confirms through
 * isBlocking that the item in use is a shield. It then deals 4 × level lightning damage to the
 * living entity responsible for the hit. The constructor hands the instance to EnchantmentsPlus,
 * and the static methods are reached through the EventBusSubscriber annotation.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShockGuardEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "shock_guard");

    public ShockGuardEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getShockGuardLevel(player);
        if (level <= 0) return;

        if (isBlocking(player)) {
            // getEntity gives the responsible entity, so a mob that fired a projectile is the one
            // struck. Damage with no responsible entity, such as falling, is skipped.
            Entity attacker = event.getSource().getEntity();
            // Level 3 deals 12 damage. The lightning source carries no attacker entity, so if the
            // struck entity is itself a blocking shock guard player, its own handler finds no
            // attacker and stops there.
            if (attacker instanceof LivingEntity livingAttacker) {
                // Blocking with a shield zaps the attacker with lightning damage.
                livingAttacker.hurt(livingAttacker.damageSources().lightningBolt(), 4.0F * level);
            }
        }
    }

    private static boolean isBlocking(Player player) {
        // Blocking here means the player is actively using an item and that item is a shield.
        return player.isUsingItem() && player.getUseItem().getItem() instanceof ShieldItem;
    }

    private static int getShockGuardLevel(Player player) {
        Registry<Enchantment> reg = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> h = reg.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(h, player);
    }
}
