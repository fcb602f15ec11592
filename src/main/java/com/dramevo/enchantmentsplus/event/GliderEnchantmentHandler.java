/*
 * Caps how fast a player sinks while gliding on an elytra, and higher enchantment levels allow a
 * slightly faster fall. Each living-entity tick must pass three checks before the vertical speed
 * is clamped: the enchantment level, an elytra in the chest slot, and fall-flying.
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
public class GliderEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "glider");
    
    public GliderEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }
    
    @Override
    public Identifier id() {
        return ID;
    }
    
    @SubscribeEvent
    public static void onElytraFly(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        int level = getGliderLevel(player);
        if (level <= 0) return;
        
        ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!chestStack.is(Items.ELYTRA)) return;
        
        // Only fall-flying ticks are touched, so walking or falling without gliding keeps its
        // normal vertical speed.
        if (player.isFallFlying()) {
            Vec3 velocity = player.getDeltaMovement();
            
            // Cap descent speed based on enchantment level
            double descentRate = 0.01 + (level * 0.005);
            // Only downward speed past the cap is changed: rising or slower sinking passes
            // through, and x and z are kept. At level 2 the cap is 0.01 + 2 * 0.005 = 0.02, so a y
            // speed of -0.08 becomes -0.02 on that tick.
            if (velocity.y < -descentRate) {
                player.setDeltaMovement(velocity.x, -descentRate, velocity.z);
            }
        }
    }
    
    /**
     * Returns the highest level of this enchantment on the player's equipment, or 0 when there is
     * none; lookupOrThrow and getOrThrow throw if the registry or this key is absent.
     */
    private static int getGliderLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
