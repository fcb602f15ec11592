// Stand-in for Minecraft 1.21 (stubs/, not the game's code): enchantment levels on stacks and wearers.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {

    private EnchantmentHelper() {
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantments().getLevel(enchantment);
    }

    /** The highest level on the entity's equipment, in the slots the enchantment's data names. */
    public static int getEnchantmentLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
        int level = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (enchantment.value().matchingSlot(slot)) {
                level = Math.max(level, getItemEnchantmentLevel(enchantment, entity.getItemBySlot(slot)));
            }
        }
        return level;
    }
}
