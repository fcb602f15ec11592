// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the entity types in use, with their tags.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge;

public class EntityType<T extends Entity> {
    public static final EntityType<LivingEntity> ENDERMAN = new EntityType<>("enderman", Set.of());
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = new EntityType<>("firework_rocket", Set.of());
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", Set.of());
    public static final EntityType<Player> PLAYER = new EntityType<>("player", Set.of());
    public static final EntityType<WindCharge> WIND_CHARGE = new EntityType<>("wind_charge", Set.of());
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("zombie", Set.of(EntityTypeTags.UNDEAD));

    /**
     * Each type's tags are fixed when the type is built, unlike Minecraft, where entity type tags
     * are loaded from data packs.
     */
    private final Holder.Reference<EntityType<?>> holder;

    private EntityType(String name, Set<TagKey<EntityType<?>>> tags) {
        this.holder = new Holder.Reference<>(
                ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name)), this, tags);
    }

    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return holder;
    }
}
