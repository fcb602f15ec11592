// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a damage type and who is responsible.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    /** The responsible entity: the attacker, or the shooter of an arrow; null for none. */
    public Entity getEntity() {
        return causingEntity;
    }

    public boolean is(ResourceKey<DamageType> typeKey) {
        return type == typeKey;
    }
}
