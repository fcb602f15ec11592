// Stand-in for Forge (stubs/, not Forge's code): events about a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class LivingEvent {
    private final LivingEntity entity;

    public LivingEvent(LivingEntity entity) {
        this.entity = entity;
    }

    /**
     * Typed as Entity: the handlers test it with instanceof patterns, which Java 17 accepts only
     * against a wider type.
     */
    public Entity getEntity() {
        return entity;
    }

    /** Posted by LivingEntity.tick(). */
    public static class LivingTickEvent extends LivingEvent {

        public LivingTickEvent(LivingEntity entity) {
            super(entity);
        }
    }
}
