// Stand-in for Minecraft 1.21 (stubs/, not the game's code): known by its class alone.
package net.minecraft.world.item;

import java.util.Set;

public class FishingRodItem extends Item {

    public FishingRodItem(String name, int maxDamage) {
        super(name, maxDamage, Set.of());
    }
}
