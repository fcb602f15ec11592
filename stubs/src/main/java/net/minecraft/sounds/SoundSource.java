// Stand-in for Minecraft 1.21 (stubs/, not the game's code).
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
