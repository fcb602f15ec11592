// Stand-in for Forge (stubs/, not Forge's code): holds the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.bus.EventBus;

public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}
