// Stand-in for Forge (stubs/, not Forge's code): values registered under modid:name once the mod's bus
// group fires its registrations.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final List<Consumer<RegistryAccess>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new DeferredRegister<>(registryKey, modid);
    }

    /** The supplier is called once, at registration. */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        // Forge's DeferredRegister throws on a duplicate name or on a call after registration has
        // begun; this stub checks neither.
        ResourceKey<T> key = ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(modid, name));
        RegistryObject<I> object = new RegistryObject<>(key);
        entries.add(registries -> {
            I value = supplier.get();
            registries.lookupOrThrow(registryKey).register(key, value);
            object.value = value;
        });
        return object;
    }

    public void register(BusGroup busGroup) {
        entries.forEach(busGroup::onRegister);
    }
}
