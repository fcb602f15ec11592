/*
 * When a player with this enchantment hurts a living entity within five blocks, it nudges that
 * entity toward the player. The pull is added to the victim's current velocity rather than
 * replacing it, and it grows with the enchantment level and with closeness.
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GravityEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "gravity");
    
    public GravityEnchantmentHandler() {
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
        
        int level = getGravityLevel(player);
        if (level <= 0) return;
        
        if (event.getEntity() instanceof LivingEntity victim) {
            // Pull victim toward player center
            Vec3 playerPos = player.position();
            Vec3 victimPos = victim.position();
            
            // The offsets run from victim to player, so adding them to the victim's velocity moves
            // it toward the player.
            double dx = playerPos.x - victimPos.x;
            double dy = playerPos.y - victimPos.y;
            double dz = playerPos.z - victimPos.z;
            
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            
            // Beyond five blocks nothing changes; at distance 0 the offsets are zero, so nothing
            // is added either.
            if (distance < 5.0) {
                // Apply pull force based on enchantment level
                double pullStrength = (1.0 - distance / 5.0) * 0.3 * level;
                victim.setDeltaMovement(
                    victim.getDeltaMovement().add(dx * pullStrength, dy * pullStrength * 0.5, dz * pullStrength)
                );
            }
        }
    }
    
    /**
     * Highest level of this enchantment on the player's equipment, or 0 when absent; throws if the
     * registry or key is missing.
     */
    private static int getGravityLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
