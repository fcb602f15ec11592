/*
 * Gives an elytra-gliding player random bursts of horizontal speed, more often at higher
 * enchantment levels. Each player tick must pass the level, chest-slot elytra and fall-flying
 * checks before the chance is rolled.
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
public class JetstreamEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "jetstream");
    
    public JetstreamEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }
    
    @Override
    public Identifier id() {
        return ID;
    }
    
    @SubscribeEvent
    public static void onElytraFly(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        
        int level = getJetstreamLevel(player);
        if (level <= 0) {
            return;
        }
        
        // Check if player is wearing elytra
        ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!chestStack.is(Items.ELYTRA)) {
            return;
        }
        
        // The player must be gliding as well as wearing the elytra, so a player who stands or
        // walks with it equipped is never boosted.
        if (player.isFallFlying()) {
            Vec3 velocity = player.getDeltaMovement();
            
            // Occasionally apply an extra horizontal boost when flying
            if (player.getRandom().nextFloat() < 0.01f * level) {
                // Only x and z are scaled, by 1.3, and the vertical speed is kept. Each boost
                // scales the velocity present at that tick, so boosts multiply (two give 1.3 * 1.3
                // = 1.69) rather than add.
                player.setDeltaMovement(
                    velocity.x * 1.3,
                    velocity.y,
                    velocity.z * 1.3
                );
            }
        }
    }
    
    /**
     * Highest level of this enchantment across the player's equipment, or 0 when there is none.
     */
    private static int getJetstreamLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
