// Stand-in for Minecraft 1.21 (stubs/, not the game's code): one registry of keyed values.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value, Set.of());
        // A duplicate key silently replaces the earlier holder in this stub, unlike Minecraft,
        // whose registry throws on a duplicate key.
        entries.put(entryKey, holder);
        return holder;
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> entryKey) {
        Holder.Reference<T> holder = entries.get(entryKey);
        if (holder == null) {
            throw new IllegalStateException("Missing element " + entryKey + " in " + key);
        }
        return holder;
    }

    public Stream<Holder.Reference<T>> listElements() {
        return entries.values().stream();
    }
}
