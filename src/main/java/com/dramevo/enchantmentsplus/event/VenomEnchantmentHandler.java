/*
 * Poisons any living entity that a player hurts while that player has the venom enchantment, for
 * longer at higher levels. Forge calls the static onLivingHurt through the class-level subscriber
 * annotation. It asks getVenomLevel for the attacker's level, which resolves the enchantment by
 * the shared ID in the world's registry. The constructor and id() tie an instance to that same ID.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VenomEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID =
        Identifier.fromNamespaceAndPath("enchantmentsplus", "venom");

    public VenomEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() { return ID; }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // This is the entity credited with the damage, such as a projectile's shooter, not the
        // direct hitter. It is null for damage with no source entity, which fails the instanceof
        // test.
        Entity source = event.getSource().getEntity();
        if (!(source instanceof Player player)) return;
        int level = getVenomLevel(player);
        if (level <= 0) return;
        if (!(event.getEntity() instanceof LivingEntity victim)) return;
        int duration = 40 + (level * 20); // 2s + 1s per level
        // Amplifier 0 is Poison I, and ambient true with visible false hides the particles. Level
        // 1 gives 60 ticks; level 3 gives 40 + 60 = 100 ticks.
        victim.addEffect(new MobEffectInstance(
            MobEffects.POISON, duration, 0, true, false));
    }

    private static int getVenomLevel(Player player) {
        Registry<Enchantment> registry = player.level()
            .registryAccess()
            .lookupOrThrow(Registries.ENCHANTMENT);
        // getOrThrow throws if no enchantment with this ID is registered, rather than yielding
        // level 0.
        Holder<Enchantment> holder = registry.getOrThrow(
            ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
