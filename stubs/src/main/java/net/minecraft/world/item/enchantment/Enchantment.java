// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the parts of an enchantment's data in use,
// its max level and the slots it is read from.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;

public class Enchantment {
    private final int maxLevel;
    private final List<String> slots;

    /** slots are the data's slot groups: "any", "hand", "armor" or one slot's name. */
    public Enchantment(int maxLevel, List<String> slots) {
        this.maxLevel = maxLevel;
        this.slots = slots;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean matchingSlot(EquipmentSlot slot) {
        return slots.stream().anyMatch(group -> switch (group) {
            case "any" -> true;
            case "hand" -> !slot.isArmor();
            case "armor" -> slot.isArmor();
            default -> group.equals(slot.getName());
        });
    }
}
