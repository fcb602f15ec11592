/*
 * Boosts player-caused damage against undead victims when the attacking player has the reaper
 * enchantment. The LivingHurtEvent listener takes the entity responsible for the damage and keeps
 * only players. It resolves the attacker's reaper level from the enchantment registry. If the
 * victim's type is in the undead tag, it adds 50% of the incoming amount per level.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ReaperEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "reaper");

    public ReaperEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // getEntity is the responsible entity rather than the direct one, so an arrow shot by a
        // player still counts as that player's damage.
        Entity source = event.getSource().getEntity();
        if (!(source instanceof Player player)) return;

        // The level is read from the attacker's equipment, never from the victim's.
        int level = getReaperLevel(player);
        if (level <= 0) return;

        if (event.getEntity() instanceof LivingEntity victim) {
            // Check if victim is undead
            if (victim.getType().builtInRegistryHolder().is(EntityTypeTags.UNDEAD)) {
                // Increase damage for undead mobs by 50% per level
                float bonusDamage = event.getAmount() * (0.5F * level);
                // The bonus scales the amount already on the event. Example: 6 damage at level 2
                // gives a bonus of 6 × 1.0 = 6, so the event carries 12.
                event.setAmount(event.getAmount() + bonusDamage);
            }
        }
    }

    private static int getReaperLevel(Player player) {
        Registry<Enchantment> reg = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> h = reg.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(h, player);
    }
}
