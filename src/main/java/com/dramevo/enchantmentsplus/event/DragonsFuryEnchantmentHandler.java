/*
 * Raises the damage a player deals to four End mob types by forty percent per enchantment level.
 * The class annotation registers the hurt handler on the Forge bus. The handler resolves the
 * attacking player, reads the level through getDragonsFuryLevel, and scales the event amount only
 * when isEndMob accepts the victim. Other victims and non-player attackers leave the damage
 * untouched.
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DragonsFuryEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "dragons_fury");

    public DragonsFuryEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity source = event.getSource().getEntity();
        // getEntity() is the entity credited with the damage, so a player's projectiles pass this
        // check as well as melee hits.
        if (!(source instanceof Player player)) return;

        int level = getDragonsFuryLevel(player);
        if (level <= 0) return;

        if (event.getEntity() instanceof LivingEntity victim) {
            if (isEndMob(victim)) {
                // Level 2 gives 0.8, so a 10-damage hit becomes 10 + 10 * 0.8 = 18.
                float bonus = 0.40f * level; // 40% per level
                event.setAmount(event.getAmount() + event.getAmount() * bonus);
            }
        }
    }

    private static boolean isEndMob(LivingEntity entity) {
        // Matches on the entity type's built-in registry key, so only the four vanilla types named
        // below qualify.
        ResourceKey<EntityType<?>> typeKey = entity.getType().builtInRegistryHolder().key();
        return typeKey == ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "enderman")) ||
               typeKey == ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "endermite")) ||
               typeKey == ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "shulker")) ||
               typeKey == ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", "ender_dragon"));
    }

    /**
     * Throws if the enchantment keyed by ID is not in the world's registry; yields 0 when the
     * player carries none.
     */
    private static int getDragonsFuryLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry
                .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
