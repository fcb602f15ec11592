/*
 * Halves the damage a player takes while raising a shield, as long as the player has this
 * enchantment at any level. The check runs from the victim's side: the hurt entity must be the
 * player, and the damage amount in the hurt event is rewritten.
 */
package com.dramevo.enchantmentsplus.event;

import com.dramevo.enchantmentsplus.EnchantmentsPlus;
import com.dramevo.enchantmentsplus.enchantment.ModEnchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GuardianSpiritEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "guardian_spirit");

    public GuardianSpiritEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }
    
    @Override
    public Identifier id() {
        return ID;
    }
    
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        
        int level = getGuardianSpiritLevel(player);
        // The level only switches the effect on; level 1 and level 5 give the same cut.
        if (level <= 0) return;
        
        // Check if player is blocking
        if (isBlocking(player)) {
            // Reduce damage when blocking
            float damageReduction = 0.5f; // 50% reduction
            // Example: 8 damage becomes 4. The factor multiplies whatever amount the event holds
            // at this point.
            event.setAmount(event.getAmount() * damageReduction);
        }
    }
    
    /**
     * Counts as blocking when an item is in use and that item is a ShieldItem; the player's own
     * blocking state is not consulted.
     */
    private static boolean isBlocking(Player player) {
        return player.isUsingItem() && 
               player.getUseItem().getItem() instanceof ShieldItem;
    }
    
    private static int getGuardianSpiritLevel(Player player) {
        Registry<Enchantment> registry = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> holder = registry.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(holder, player);
    }
}
