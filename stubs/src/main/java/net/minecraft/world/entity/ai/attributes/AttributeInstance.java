// Stand-in for Minecraft 1.21 (stubs/, not the game's code): an entity's value of one attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
    }

    /** As in the game, adding a second modifier under an id already present is refused. */
    public void addPermanentModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public void removeModifier(Identifier id) {
        modifiers.remove(id);
    }

    /** The base value plus every ADD_VALUE modifier, the only operation in use. */
    public double getValue() {
        double value = attribute.defaultValue();
        for (AttributeModifier modifier : modifiers.values()) {
            value += modifier.amount();
        }
        return value;
    }
}
