/*
 * Slows non-player mobs near any player whose gear carries time_warp. On each tick of such a
 * player, it gathers the living entities inside the player's bounding box grown by five blocks on
 * every side. Each one without Slowness gets a 20-tick Slowness I, so a mob that stays in range is
 * slowed again each time the effect runs out. The enchantment level only gates the effect and
 * changes neither the radius nor the strength.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TimeWarpEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "time_warp");

    public TimeWarpEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (getTimeWarpLevel(player) <= 0) return;

        // inflate(5) widens the box by five blocks in each direction, giving roughly an 11-block
        // cube around a one-block-wide player.
        List<LivingEntity> nearby = player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(5));

        for (LivingEntity entity : nearby) {
            // The search box contains the player itself, and other players are skipped as well, so
            // only non-player living entities are affected.
            if (entity == player || entity instanceof Player) continue;
            if (!entity.hasEffect(MobEffects.SLOWNESS)) {
                // Twenty ticks at amplifier 0, ambient and without particles. A Slowness the mob
                // already has is left untouched, even a stronger or longer one.
                entity.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 20, 0, true, false));
            }
        }
    }

    private static int getTimeWarpLevel(Player player) {
        Registry<Enchantment> registry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> holder = registry.getOrThrow(
                ResourceKey.create(Registries.ENCHANTMENT, ID)
        );

        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
