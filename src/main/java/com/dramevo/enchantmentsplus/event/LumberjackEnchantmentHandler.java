/*
 * Raises the damage that a player with the lumberjack enchantment deals to a living entity
 * standing on a log block. Forge's game event bus calls the static onLivingHurt for each
 * LivingHurtEvent. The method checks that the damage's causing entity is a player with a positive
 * level from getLumberjackLevel and that the target is living. It then inspects the block under
 * the target and rewrites the event's damage amount, so listeners that run later see the raised
 * value.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LumberjackEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "lumberjack");
    
    public LumberjackEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity attacker = event.getSource().getEntity();
        // The causing entity is checked, not the direct one, so a player's arrow also qualifies.
        if (!(attacker instanceof Player player)) return;
        
        int lumberjackLevel = getLumberjackLevel(player);
        if (lumberjackLevel <= 0) return;
        
        if (!(event.getEntity() instanceof LivingEntity target)) return;
        
        // This is the block the target stands on, not the attacker's footing.
        BlockState targetBlockState = target.getBlockStateOn();
        Block block = targetBlockState.getBlock();
        
        // Bonus damage against targets standing on logs
        if (block.builtInRegistryHolder().is(BlockTags.LOGS)) {
            float baseDamage = event.getAmount();
            // The bonus is 50% of the damage per level. At level 2, 6 damage gains 6 and becomes
            // 12; level 3 multiplies the damage by 2.5.
            float logDamageBonus = baseDamage * (0.5f * lumberjackLevel);
            event.setAmount(baseDamage + logDamageBonus);
        }
    }

    /**
     * This throws if the registry or the lumberjack entry is absent and returns 0 when no equipped
     * item carries it.
     */
    private static int getLumberjackLevel(Player player) {
        Registry<Enchantment> enchantmentRegistry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> enchantmentHolder = enchantmentRegistry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(enchantmentHolder, player);
    }
}
