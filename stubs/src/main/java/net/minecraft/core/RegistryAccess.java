// Stand-in for Minecraft 1.21 (stubs/, not the game's code): the world's registries.
package net.minecraft.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

/**
 * The game's RegistryAccess is an interface; this stub is one class filled from a list.
 */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess(List<Registry<?>> registries) {
        registries.forEach(registry -> this.registries.put(registry.key(), registry));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        Registry<?> registry = registries.get(registryKey);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + registryKey);
        }
        return (Registry<T>) registry;
    }
}
