// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the particle types in use, by name only.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = new SimpleParticleType("cloud");

    private ParticleTypes() {
    }
}
