// Stand-in for Forge (stubs/, not Forge's code): posted by Projectile.onHit.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

public class ProjectileImpactEvent {
    private final Projectile projectile;
    private final HitResult rayTraceResult;
    private ImpactResult impactResult = ImpactResult.DEFAULT;

    public ProjectileImpactEvent(Projectile projectile, HitResult rayTraceResult) {
        this.projectile = projectile;
        this.rayTraceResult = rayTraceResult;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    public HitResult getRayTraceResult() {
        return rayTraceResult;
    }

    public ImpactResult getImpactResult() {
        return impactResult;
    }

    public void setImpactResult(ImpactResult impactResult) {
        this.impactResult = impactResult;
    }

    /**
     * Only two outcomes exist here; Forge's enum also has SKIP_ENTITY and STOP_AT_CURRENT.
     */
    public enum ImpactResult {
        DEFAULT,
        STOP_AT_CURRENT_NO_DAMAGE
    }
}
