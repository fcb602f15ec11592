/*
 * Keeps damageable items fully repaired while they carry the unbreakable enchantment. On each tick
 * of each player, it resolves the enchantment holder once. It then checks the main hand, the off
 * hand and every inventory slot, and resets damage to zero on any damaged stack whose own
 * enchantments include it at level one or more.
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
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantmentsplus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class UnbreakableEnchantmentHandler implements ModEnchantment {
    private static final Identifier ID = Identifier.fromNamespaceAndPath("enchantmentsplus", "unbreakable");

    public UnbreakableEnchantmentHandler() {
        EnchantmentsPlus.registerEnchantment(this);
    }

    @Override
    public Identifier id() {
        return ID;
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // There is no level pre-check here, because the enchantment is read from each stack rather
        // than from the player's equipment. An item only has to be in the inventory, not worn or
        // held.
        repairAllUnbreakableItems(player);
    }

    private static void repairAllUnbreakableItems(Player player) {
        Registry<Enchantment> registry = player.level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);

        Holder<Enchantment> unbreakableHolder = registry.getOrThrow(
                ResourceKey.create(Registries.ENCHANTMENT, ID)
        );

        // Check main hand
        checkAndRepairStack(player.getMainHandItem(), unbreakableHolder);

        // Check off hand
        checkAndRepairStack(player.getOffhandItem(), unbreakableHolder);

        // Check inventory
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // The main-hand stack also sits in one of these slots, so it is visited a second time,
            // and that visit returns early because its damage is already zero.
            checkAndRepairStack(player.getInventory().getItem(i), unbreakableHolder);
        }
    }

    private static void checkAndRepairStack(ItemStack stack, Holder<Enchantment> unbreakableHolder) {
        // Empty, non-damageable and undamaged stacks return before the enchantment lookup, so a
        // stack is written only when its damage is above zero.
        if (stack.isEmpty() || !stack.isDamageableItem() || !stack.isDamaged()) return;

        int level = stack.getEnchantments().getLevel(unbreakableHolder);
        if (level > 0) {
            stack.setDamageValue(0); // Repair fully
        }
    }
}
