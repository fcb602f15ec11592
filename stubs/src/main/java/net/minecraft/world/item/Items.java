// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the items that the mod, the start and the
// tests use. A block's own item is Block.asItem().
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.ItemTags;

public final class Items {
    public static final Item AIR = new Item("air", 0, Set.of());
    public static final Item BEDROCK = new Item("bedrock", 0, Set.of());
    public static final Item COPPER_INGOT = new Item("copper_ingot", 0, Set.of());
    /**
     * No tags here, though the game tags this item as a pickaxe, just as it tags the iron shovel
     * below as a shovel.
     */
    public static final Item DIAMOND_PICKAXE = new Item("diamond_pickaxe", 1561, Set.of());
    public static final Item DIAMOND_SWORD = new Item("diamond_sword", 1561, Set.of(ItemTags.SWORDS));
    public static final Item ELYTRA = new Item("elytra", 432, Set.of());
    public static final Item ENCHANTED_BOOK = new Item("enchanted_book", 0, Set.of());
    public static final Item FIREWORK_ROCKET = new Item("firework_rocket", 0, Set.of());
    public static final Item GOLD_INGOT = new Item("gold_ingot", 0, Set.of());
    public static final Item IRON_AXE = new Item("iron_axe", 250, Set.of(ItemTags.AXES));
    public static final Item IRON_BOOTS = new Item("iron_boots", 195, Set.of());
    public static final Item IRON_HELMET = new Item("iron_helmet", 165, Set.of());
    public static final Item IRON_INGOT = new Item("iron_ingot", 0, Set.of());
    public static final Item IRON_SHOVEL = new Item("iron_shovel", 250, Set.of());
    public static final Item SHIELD = new ShieldItem("shield", 336);

    private Items() {
    }
}
