// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a modifier known by its id.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public record AttributeModifier(Identifier id, double amount, Operation operation) {

    public enum Operation {
        ADD_VALUE
    }
}
