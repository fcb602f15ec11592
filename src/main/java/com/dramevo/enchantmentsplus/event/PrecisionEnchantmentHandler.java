/*
 * Raises block-breaking speed for a player with the precision enchantment when the targeted block
 * is near. The BreakSpeed listener resolves the level from the enchantment registry. It then
 * measures the distance from a point near the player to the block's position. When that distance
 * is under 5, it multiplies the event's current speed by 1 + 0.5 × level. Because it scales
 * getNewSpeed, any speed other listeners set earlier is multiplied as well.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PrecisionEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "precision");

    public PrecisionEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getPrecisionLevel(player);
        if (level <= 0) return;

        // Increases mining speed for blocks close to the player.
        
        // Check target block distance
        var pos = event.getPosition().orElse(null);
        // Without a block position there is nothing to measure, so the speed is left unchanged.
        if (pos == null) return;
        
        // Distance from the player's position, offset by the look vector, to the block
        Vec3 lookPos = player.getLookAngle();
        BlockPos blockPos = player.blockPosition();
        // The reference point is the player's block position plus the unit look vector, lifted one
        // block on Y, and block coordinates are integer corners rather than centers. Example:
        // player block (10,64,7) looking along (0,0,1) at target (10,65,10) gives dx 0, dy 0 and
        // dz 2, so distance is 2.
        double dx = pos.getX() - (blockPos.getX() + lookPos.x);
        double dy = pos.getY() - (blockPos.getY() + 1 + lookPos.y);
        double dz = pos.getZ() - (blockPos.getZ() + lookPos.z);
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        
        // A distance of exactly 5.0 already counts as distant.
        if (distance >= 5.0) return; // No bonus for distant blocks
        
        // Increase breaking speed for close blocks
        float speedBonus = 1.0F + (0.5F * level);
        // Level 1 multiplies by 1.5, level 2 by 2.0 and level 4 by 3.0.
        event.setNewSpeed(event.getNewSpeed() * speedBonus);
    }

    private static int getPrecisionLevel(Player player) {
        Registry<Enchantment> reg = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> h = reg.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(h, player);
    }
}
