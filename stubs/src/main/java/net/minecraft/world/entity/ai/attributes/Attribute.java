// Stand-in for Minecraft 1.21 (stubs/, not the game's code): an attribute with its base value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
