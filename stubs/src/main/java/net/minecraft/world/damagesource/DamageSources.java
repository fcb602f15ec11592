// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the damage sources in use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob);
    }

    /** The arrow itself is not kept: only its shooter is responsible. */
    public DamageSource arrow(Entity arrow, Entity shooter) {
        return new DamageSource(DamageTypes.ARROW, shooter);
    }

    public DamageSource lightningBolt() {
        return new DamageSource(DamageTypes.LIGHTNING_BOLT, null);
    }

    public DamageSource fall() {
        return new DamageSource(DamageTypes.FALL, null);
    }
}
