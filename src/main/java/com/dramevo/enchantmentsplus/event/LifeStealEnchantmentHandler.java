/*
 * Heals a player who damages a living entity while carrying the life_steal enchantment, by an
 * amount chosen by its level. Forge's game event bus calls the static onLivingHurt for each
 * LivingHurtEvent. The method checks that the damage's causing entity is a player and reads that
 * player's level through getLifeStealLevel, then heals from the event's damage amount. The
 * constructor only hands the instance to EnchantmentsPlus.registerEnchantment. The instance's id()
 * returns the same key the level lookup uses.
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
public class LifeStealEnchantmentHandler implements ModEnchantment {
    /**
     * This key must match the enchantment's registry entry, because getLifeStealLevel looks the
     * enchantment up by it.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "life_steal");
    
    public LifeStealEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // getEntity() is the entity responsible for the damage, so a player's projectile counts as
        // well as a melee hit.
        Entity attacker = event.getSource().getEntity();
        if (!(attacker instanceof Player player)) return;
        
        int lifeStealLevel = getLifeStealLevel(player);
        if (lifeStealLevel <= 0) return;
        
        if (!(event.getEntity() instanceof LivingEntity)) return;
        float damageDealt = event.getAmount();
        
        // Level 1 heals a flat 2.0. Level 2 heals half the damage up to 10.0, so 8 damage heals 4
        // and 30 heals 10. Level 3 heals 80% up to 20.0. Levels above 3 match no case and heal
        // nothing.
        switch (lifeStealLevel) {
            case 1:
                player.heal(2.0f);
                break;
            case 2:
                player.heal(Math.min(damageDealt * 0.5f, 10.0f));
                break;
            case 3:
                player.heal(Math.min(damageDealt * 0.8f, 20.0f));
                break;
        }
    }

    /**
     * The registry is fetched from the player's level on each call. lookupOrThrow and getOrThrow
     * throw if the registry or the life_steal entry is absent. The result is the level
     * EnchantmentHelper finds on the player's equipment, or 0 when nothing carries it.
     */
    private static int getLifeStealLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> enchantmentHolder = enchantmentRegistry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantmentHolder, player);
    }
}
