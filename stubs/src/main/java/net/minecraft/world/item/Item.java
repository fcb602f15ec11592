// Stand-in for Minecraft 1.21 (stubs/, not the game's code): an item with its durability and tags.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Item {
    private final Holder.Reference<Item> holder;
    private final int maxDamage;

    /** A max damage of 0 makes the item undamageable. */
    public Item(String name, int maxDamage, Set<TagKey<Item>> tags) {
        this.holder = new Holder.Reference<>(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)), this, tags);
        this.maxDamage = maxDamage;
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return holder;
    }

    public int getMaxDamage() {
        return maxDamage;
    }
}
