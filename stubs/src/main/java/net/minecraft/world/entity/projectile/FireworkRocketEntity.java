// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a firework rocket launched by a gliding
// player; it stays where its owner was until its lifetime runs out. The boost itself is left out.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile {
    private int life;
    private final int lifetime;

    /** A rocket of flight duration 1, as the game makes it: 20 to 31 ticks. */
    public FireworkRocketEntity(Level level, LivingEntity shooter) {
        super(EntityType.FIREWORK_ROCKET, level);
        setOwner(shooter);
        setPos(shooter.getX(), shooter.getY(), shooter.getZ());
        lifetime = 20 + level.getRandom().nextInt(6) + level.getRandom().nextInt(7);
    }

    /** Counts its life; at the end of its lifetime it explodes and leaves the level. */
    public void tick() {
        if (++life > lifetime) {
            discard();
        }
    }
}
