/*
 * Gives a player a chance to knock the main-hand item out of any living entity they hurt, at ten
 * percent per enchantment level. The class annotation registers the static hurt handler on the
 * Forge bus. The handler reads the attacker's level through getDisarmingLevel. On a successful
 * roll it empties the victim's main hand and drops a copy of the stack.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DisarmingEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "disarming");

    public DisarmingEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity source = event.getSource().getEntity();
        // getEntity() is the entity credited with the damage, so arrows shot by a player count as
        // the player's hits.
        if (!(source instanceof Player player)) return;

        int level = getDisarmingLevel(player);
        if (level <= 0) return;

        if (event.getEntity() instanceof LivingEntity victim) {
            float chance = 0.10f * level; // 10% per level
            // nextFloat() lies in [0, 1), so at level 3 the chance is 0.3 and a roll of 0.25
            // disarms; at level 10 or more every hit disarms.
            if (victim.getRandom().nextFloat() < chance) {
                ItemStack mainHand = victim.getMainHandItem();
                if (!mainHand.isEmpty()) {
                    // The stack is copied before the hand is emptied, so the dropped stack keeps
                    // the count and data of the held one.
                    ItemStack drop = mainHand.copy();
                    victim.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                    victim.drop(drop, true, false);
                }
            }
        }
    }

    /**
     * Throws if the enchantment keyed by ID is missing from the world's registry; returns 0 when
     * the player carries none.
     */
    private static int getDisarmingLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
