// Stand-in for Minecraft 1.21 (stubs/, not the game's code): lookups of registered values by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {

    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey);
    }

    interface RegistryLookup<T> {
        /** Throws for a key that the registry does not hold. */
        Holder.Reference<T> getOrThrow(ResourceKey<T> key);
    }
}
