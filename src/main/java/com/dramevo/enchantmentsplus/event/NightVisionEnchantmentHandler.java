/*
 * Keeps night vision on a player who carries the night_vision enchantment. On each living entity
 * tick the static onPlayerTick filters to players and reads the level through getNightVisionLevel.
 * When the level is positive, it tops up the effect. Once the enchantment is gone no new effect is
 * added, and the last one runs out on its own.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NightVisionEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "night_vision");
    
    public NightVisionEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        int nightVisionLevel = getNightVisionLevel(player);
        // Any positive level behaves the same; the level is only tested against zero.
        if (nightVisionLevel > 0) {
            // An existing night vision effect, including one from a potion, is left alone while
            // more than 200 ticks remain. The game fades night vision in its last 200 ticks, so a
            // new one is added by then; a longer effect keeps its own duration.
            if (!player.hasEffect(MobEffects.NIGHT_VISION)
                    || player.getEffect(MobEffects.NIGHT_VISION).getDuration() <= 200) {
                // The effect lasts 300 ticks at amplifier 0, is ambient, and has its particles
                // hidden.
                player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 300, 0, true, false));
            }
        }
    }

    /**
     * This runs on each player tick and throws if the registry or the night_vision entry is
     * absent; it returns 0 when nothing equipped carries it.
     */
    private static int getNightVisionLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> enchantmentHolder = enchantmentRegistry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantmentHolder, player);
    }
}
