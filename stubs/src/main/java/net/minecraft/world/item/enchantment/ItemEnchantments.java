// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the enchantments on one stack.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

public class ItemEnchantments {
    private final Map<Holder<Enchantment>, Integer> levels;

    public ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = Map.copyOf(levels);
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public Set<Holder<Enchantment>> keySet() {
        return levels.keySet();
    }
}
