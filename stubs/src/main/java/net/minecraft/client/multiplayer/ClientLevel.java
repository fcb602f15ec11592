// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the client's copy of a level. In a
// single-player game the client runs beside the server, and both tick the player.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    public ClientLevel(RegistryAccess registryAccess, RandomSource random) {
        super(registryAccess, random);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }
}
