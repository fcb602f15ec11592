// Stand-in for Minecraft 1.21 (stubs/, not the game's code): entity type tags; members are set in EntityType.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class EntityTypeTags {
    public static final TagKey<EntityType<?>> UNDEAD =
            TagKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("undead"));

    private EntityTypeTags() {
    }
}
