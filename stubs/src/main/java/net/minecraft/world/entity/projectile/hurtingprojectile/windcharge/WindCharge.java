// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a wind charge, a projectile like any other.
package net.minecraft.world.entity.projectile.hurtingprojectile.windcharge;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class WindCharge extends Projectile {

    public WindCharge(Level level) {
        super(EntityType.WIND_CHARGE, level);
    }
}
