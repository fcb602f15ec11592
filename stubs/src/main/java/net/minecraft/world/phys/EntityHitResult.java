// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a hit on an entity.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {

    public EntityHitResult(Entity entity) {
        super(entity.position());
    }
}
