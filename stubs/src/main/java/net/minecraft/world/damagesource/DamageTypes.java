// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the damage type keys in use.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Only five damage type keys are declared here, while the game's DamageTypes declares many more.
 */
public final class DamageTypes {
    public static final ResourceKey<DamageType> ARROW = create("arrow");
    public static final ResourceKey<DamageType> FALL = create("fall");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = create("lightning_bolt");
    public static final ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }
}
