// Stand-in for Minecraft 1.21 (stubs/, not the game's code): known by its class alone.
package net.minecraft.world.item;

import java.util.Set;

public class BowItem extends Item {

    public BowItem(String name, int maxDamage) {
        super(name, maxDamage, Set.of());
    }
}
