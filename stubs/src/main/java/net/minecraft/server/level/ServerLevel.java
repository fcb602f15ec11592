// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the server's level; particles are only
// kept in a list.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<SimpleParticleType> particles = new ArrayList<>();

    public ServerLevel(RegistryAccess registryAccess, RandomSource random) {
        super(registryAccess, random);
    }

    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        for (int i = 0; i < count; i++) {
            particles.add(type);
        }
        return count;
    }
}
