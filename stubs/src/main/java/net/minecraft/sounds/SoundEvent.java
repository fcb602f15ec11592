// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a sound, by name only.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
