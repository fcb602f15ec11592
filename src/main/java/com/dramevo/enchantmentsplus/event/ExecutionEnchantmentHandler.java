/*
 * Adds bonus damage when a player hits a living entity that is below thirty percent of its maximum
 * health, at fifty percent per enchantment level. The Forge-bus hurt handler finds the attacking
 * player and reads the level via getExecutionLevel. It then compares the victim's health fraction
 * before scaling the event amount.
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
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ExecutionEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "execution");

    public ExecutionEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity source = event.getSource().getEntity();
        if (!(source instanceof Player player)) return;

        int level = getExecutionLevel(player);
        if (level <= 0) return;

        if (event.getEntity() instanceof LivingEntity victim) {
            // Health is read before this hit's damage is applied, so a victim with 20 max health
            // at 5 health gives 0.25 and qualifies, while one at 6 gives 0.3 and does not.
            float healthPercent = victim.getHealth() / victim.getMaxHealth();
            if (healthPercent < 0.30f) { // below 30%
                // Level 2 gives 1.0, which doubles the hit: 6 damage becomes 12.
                float bonus = 0.50f * level; // 50% extra damage per level
                event.setAmount(event.getAmount() + event.getAmount() * bonus);
            }
        }
    }

    /**
     * Throws when the enchantment keyed by ID is missing from the world's registry; returns 0 when
     * the player carries none.
     */
    private static int getExecutionLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
