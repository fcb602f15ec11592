// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a projectile with an owner; a hit posts
// Forge's ProjectileImpactEvent as the game does.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity getOwner() {
        return owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    /** With the default impact result the projectile is spent and discarded. */
    public void onHit(HitResult result) {
        ProjectileImpactEvent event = new ProjectileImpactEvent(this, result);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getImpactResult() == ProjectileImpactEvent.ImpactResult.DEFAULT) {
            discard();
        }
    }
}
