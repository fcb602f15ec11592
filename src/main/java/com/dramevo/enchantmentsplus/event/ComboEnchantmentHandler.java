package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import java.util.Map;
import java.util.WeakHashMap;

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

/**
 * Listeners are static and registered on the Forge bus through this annotation, independent of any
 * instance.
 */
@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ComboEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "combo");
    /**
     * Hit counts are keyed by victim and held in memory; the keys are weak, so an entry goes with
     * its victim once the game lets go of it. Every attacker with the enchantment adds to the same
     * count for a victim.
     */
    private static final Map<LivingEntity, Integer> HIT_COUNT = new WeakHashMap<>();

    public ComboEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity source = event.getSource().getEntity();
        // getEntity is the responsible entity, so a player's projectiles count too. Non-living
        // targets are skipped.
        if (source instanceof Player player && event.getEntity() instanceof LivingEntity victim) {
            int level = getComboLevel(player);
            if (level > 0) {
                // The bonus grows with each hit on the same victim. At level 2, the third hit adds
                // 3 × 0.3 = 0.9 damage. A victim whose last attacker the game has forgotten (100
                // ticks after the last hit) starts a new fight at the first hit.
                int hits = (victim.getLastHurtByMob() != null ? HIT_COUNT.getOrDefault(victim, 0) : 0) + 1;
                HIT_COUNT.put(victim, hits);
                float bonusDamage = hits * (0.15f * level);
                event.setAmount(event.getAmount() + bonusDamage);
            }
        }
    }

    private static int getComboLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
