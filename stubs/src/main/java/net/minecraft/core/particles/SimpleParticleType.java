// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a particle type, by name only.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) {
}
