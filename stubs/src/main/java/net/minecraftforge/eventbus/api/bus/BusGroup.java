// Stand-in for Forge (stubs/, not Forge's code): the mod's bus group; here it carries the
// registrations that the mod's DeferredRegisters hand it, and the mod's own event bus.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.RegistryAccess;

public class BusGroup {
    private final List<Consumer<RegistryAccess>> registrations = new ArrayList<>();
    private final EventBus modBus = new EventBus();

    /** Mod-bus events, such as BuildCreativeModeTabContentsEvent, are posted here, not on the game's bus. */
    public EventBus modBus() {
        return modBus;
    }

    public void onRegister(Consumer<RegistryAccess> registration) {
        registrations.add(registration);
    }

    public void fireRegister(RegistryAccess registries) {
        registrations.forEach(registration -> registration.accept(registries));
    }
}
