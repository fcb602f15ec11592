// Stand-in for Minecraft 1.21 (stubs/, not the game's code): an effect, by name only.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
