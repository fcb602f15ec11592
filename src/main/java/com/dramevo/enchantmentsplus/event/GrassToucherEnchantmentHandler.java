/*
 * Gives an enchanted player extra movement speed while the block below them is grass or a
 * fern-like plant, and takes it away otherwise. On every living-entity tick for a player, the
 * handler either applies or removes one movement-speed modifier found by SPEED_MODIFIER_ID, so the
 * boost follows the player's current level and position. That modifier lives on the player's
 * attribute; the class itself holds no per-player state.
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
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GrassToucherEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "grass_toucher");
    /**
     * Fixed id for the single speed modifier this handler owns; both apply and remove find it by
     * this id.
     */
    private static final Identifier SPEED_MODIFIER_ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "grass_toucher_speed");
    
    public GrassToucherEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }
    
    @Override
    public Identifier id() {
        return ID;
    }
    
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        int level = getGrassToucherLevel(player);
        
        // Boost only while enchanted and on grassy terrain
        if (level > 0 && isOnGrass(player)) {
            applySpeedBoost(player, level);
        } else {
            // Runs on every tick that fails either test, so leaving grass or losing the
            // enchantment drops the boost on the next tick.
            removeSpeedBoost(player);
        }
    }
    
    private static void applySpeedBoost(Player player, int level) {
        AttributeInstance attribute = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (attribute != null) {
            // Remove existing modifier if present
            attribute.removeModifier(SPEED_MODIFIER_ID);
            
            double speedAmount = getSpeedAmount(level);
            AttributeModifier modifier = new AttributeModifier(
                SPEED_MODIFIER_ID,
                speedAmount,
                AttributeModifier.Operation.ADD_VALUE
            );
            
            // Clearing the old modifier first keeps one entry under this id, so the amount follows
            // the current level instead of piling up; ADD_VALUE adds the amount straight onto the
            // base speed.
            attribute.addPermanentModifier(modifier);
        }
    }
    
    private static void removeSpeedBoost(Player player) {
        AttributeInstance attribute = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (attribute != null) {
            // Removing an id that is not present leaves the attribute unchanged, which is why this
            // can run on every tick.
            attribute.removeModifier(SPEED_MODIFIER_ID);
        }
    }
    
    /**
     * Example: level 3 maps to 0.30, while a level of 6 or more falls to the default and gets
     * 0.10, the same as level 1. Zero and negative levels never arrive here because the caller
     * checks level > 0 first.
     */
    private static double getSpeedAmount(int level) {
        // 0.1 per level up to level 5, otherwise 0.1
        return switch (level) {
            case 1 -> 0.10;
            case 2 -> 0.20;
            case 3 -> 0.30;
            case 4 -> 0.40;
            case 5 -> 0.50;
            default -> 0.10;
        };
    }
    
    private static int getGrassToucherLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
    
    /**
     * Tests the block one below the player's block position, so feet at y = 65 read the block at y
     * = 64. Only these five blocks count; any other block, including air during a jump, returns
     * false and removes the boost.
     */
    private static boolean isOnGrass(Player player) {
        Level level = player.level();
        BlockPos pos = player.blockPosition().below();
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        
        return block == Blocks.GRASS_BLOCK ||
               block == Blocks.SHORT_GRASS ||
               block == Blocks.TALL_GRASS ||
               block == Blocks.FERN ||
               block == Blocks.LARGE_FERN;
    }
}
