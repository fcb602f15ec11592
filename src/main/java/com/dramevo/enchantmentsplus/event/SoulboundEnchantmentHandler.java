/*
 * Restores inventory items whose durability is fully spent, for a player with the soulbound
 * enchantment. Each living tick the listener keeps players only and resolves the level from the
 * enchantment registry. It then walks every inventory slot and resets the damage of any damageable
 * stack whose damage has reached its maximum. The level only gates the scan, so any positive value
 * gives the same result.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SoulboundEnchantmentHandler implements ModEnchantment {

    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "soulbound");

    public SoulboundEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        int level = getSoulboundLevel(player);
        // A level of zero skips the whole inventory scan, which otherwise runs on every tick.
        if (level <= 0) return;

        // Fully repair any inventory item whose durability is used up.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // Slots are read by index up to getContainerSize, so every slot of the player's
            // inventory container is examined.
            ItemStack stack = player.getInventory().getItem(i);
            // Example: a stack with max damage 250 and damage 250 returns to 0, while at 249 it is
            // left untouched. Empty stacks and stacks that cannot take damage are skipped.
            if (!stack.isEmpty() && stack.isDamageableItem() && stack.getDamageValue() >= stack.getMaxDamage()) {
                 stack.setDamageValue(0);
            }
        }
    }

    private static int getSoulboundLevel(Player player) {
        Registry<Enchantment> reg = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> h = reg.getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ID));
        return EnchantmentHelper.getEnchantmentLevel(h, player);
    }
}
