// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a stack with its damage and enchantments.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final int count;
    private int damage;
    private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    /**
     * An empty stack is copied as it stands here, where the game's copy gives EMPTY.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public ItemEnchantments getEnchantments() {
        return new ItemEnchantments(enchantments);
    }

    /**
     * Only the max damage is checked here; the game also treats an unbreakable stack as not
     * damageable.
     */
    public boolean isDamageableItem() {
        return item.getMaxDamage() > 0;
    }

    public boolean isDamaged() {
        return isDamageableItem() && damage > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    /** Kept between 0 and the max damage, as in the game. */
    public void setDamageValue(int damage) {
        this.damage = Math.max(0, Math.min(damage, getMaxDamage()));
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }
}
