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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FrostbiteEnchantmentHandler implements ModEnchantment {
    /**
     * Also the registry key for level lookups; it must match the enchantment's registry entry, or
     * getOrThrow fails on every hit.
     */
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "frostbite");
    /**
     * Keyed by victim and shared across all attackers; an entry is dropped when it reaches four
     * hits, or with its victim once the game lets go of it, since the keys are weak.
     */
    private static final Map<LivingEntity, Integer> HIT_COUNT = new WeakHashMap<>();
    
    public FrostbiteEnchantmentHandler() {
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
        
        int level = getFrostbiteLevel(player);
        if (level <= 0) return;
        
        if (event.getEntity() instanceof LivingEntity victim) {
            // Track hits on this entity
            int hits = HIT_COUNT.getOrDefault(victim, 0) + 1;
            HIT_COUNT.put(victim, hits);
            
            // Apply slowness based on hit count
            int slowDuration = 60 + level * 20;
            // Hits 1 and 2 give amplifier 0; hits 3 and 4 give 1.
            int amplifier = Math.min(hits / 3, 1); // Slowness I or II
            // Ambient, with particles hidden.
            victim.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, slowDuration, amplifier, true, false));
            
            // Short, stronger slowness after 4 hits, then reset the count
            if (hits >= 4) {
                // On the fourth hit: 20 ticks at amplifier 2. Removing the entry makes the next
                // hit count as 1 again.
                victim.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 20, 2, true, false));
                HIT_COUNT.remove(victim);
            }
        }
    }
    
    private static int getFrostbiteLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
