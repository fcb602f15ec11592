/*
 * Slows the fall of a player who glides fast on an elytra while carrying the lift enchantment. The
 * static onElytraFly runs on every living entity's tick. It returns early unless the entity is a
 * player with a positive level from getLiftLevel, an elytra in the chest slot and fall-flying
 * active. It then damps downward velocity in place. The level only gates the effect: level 1 and
 * level 3 damp by the same factor.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LiftEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "lift");
    
    public LiftEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onElytraFly(LivingEvent.LivingTickEvent event) {
        // The player check comes first, so non-player entities never reach the registry lookup
        // done on every tick.
        if (!(event.getEntity() instanceof Player player)) return;
        
        int liftLevel = getLiftLevel(player);
        if (liftLevel <= 0) return;
        
        ItemStack chestItem = player.getItemBySlot(EquipmentSlot.CHEST);
        
        // Only the vanilla elytra item passes; any other chest item ends the handler before motion
        // is read.
        if (!chestItem.is(Items.ELYTRA)) return;
        
        if (player.isFallFlying()) {
            Vec3 delta = player.getDeltaMovement();
            
            // This is speed in the horizontal plane only, in blocks per tick; the vertical
            // component plays no part in the threshold.
            double horizontalSpeed = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
            
            // Slow the descent while gliding fast
            if (horizontalSpeed > 1.0 && delta.y < 0) {
                // Only the vertical component is damped, by 15% on each tick the condition holds.
                // A delta of (1.2, -0.4, 0.5) has horizontal speed 1.3, so y becomes -0.34 while x
                // and z keep their values.
                player.setDeltaMovement(delta.x, delta.y * 0.85, delta.z);
            }
        }
    }

    /**
     * This lookup runs on each player tick and throws if the registry or the lift entry is absent;
     * it returns 0 when no equipped item has the enchantment.
     */
    private static int getLiftLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> enchantmentHolder = enchantmentRegistry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantmentHolder, player);
    }
}
