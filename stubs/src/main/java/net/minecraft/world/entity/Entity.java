// Stand-in for Minecraft 1.21 (stubs/, not the game's code): an entity's place and motion in a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround;
    private float yRot;
    private boolean removed;
    public double fallDistance;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    /** The client's copy of an entity carries the server's uuid. */
    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    /** Entities draw from their level's random source, so a seeded level gives repeatable runs. */
    public RandomSource getRandom() {
        return level.getRandom();
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public AABB getBoundingBox() {
        return new AABB(position.x - 0.3, position.y, position.z - 0.3, position.x + 0.3, position.y + 1.8, position.z + 0.3);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** The unit vector the entity faces from its yaw; yaw 0 looks towards +Z. Entities here look level. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw), 0.0, Math.cos(yaw));
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
