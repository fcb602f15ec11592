/*
 * Turns arrows away from a player who is blocking with a shield and has the Deflect enchantment.
 * The arrow's damage is set to zero and the shooter takes damage scaled by level. The hurt handler
 * reads the level, checks shield use and the arrow damage type, then hits the attacker before
 * zeroing the amount.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageTypes;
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
public class DeflectEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "deflect");

    public DeflectEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            int level = getDeflectLevel(player);
            if (level > 0 && isBlocking(player) && event.getSource().is(DamageTypes.ARROW)) {
                // getEntity() gives the entity that fired the arrow, not the arrow itself. When
                // that is not a living entity, as when no shooter is known, only the zeroing below
                // happens.
                Entity attacker = event.getSource().getEntity();
                if (attacker instanceof LivingEntity livingAttacker) {
                    // Level 2 deals 8 damage. The hit names the blocking player as its source, so
                    // handlers that read the source player, such as the charge bonus, treat it as
                    // that player's attack.
                    livingAttacker.hurt(livingAttacker.damageSources().playerAttack(player), 4.0f * level);
                }
                // Whether the bulwark reduction runs before or after this, a zero amount stays
                // zero.
                event.setAmount(0.0f);
            }
        }
    }

    private static boolean isBlocking(Player player) {
        return player.isUsingItem() && player.getUseItem().getItem() instanceof ShieldItem;
    }

    private static int getDeflectLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
