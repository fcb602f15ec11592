// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the attributes in use.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.1);

    private Attributes() {
    }
}
