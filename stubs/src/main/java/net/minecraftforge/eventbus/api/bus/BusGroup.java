// Stand-in for Forge (stubs/, not Forge's code): the mod's bus group; here it only carries the
// registrations that the mod's DeferredRegisters hand it.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.RegistryAccess;

public class BusGroup {
    private final List<Consumer<RegistryAccess>> registrations = new ArrayList<>();

    public void onRegister(Consumer<RegistryAccess> registration) {
        registrations.add(registration);
    }

    public void fireRegister(RegistryAccess registries) {
        registrations.forEach(registration -> registration.accept(registries));
    }
}
