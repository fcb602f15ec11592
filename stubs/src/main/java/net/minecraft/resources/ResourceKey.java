// Stand-in for Minecraft 1.21 (stubs/, not the game's code): registry keys, interned as in the game.
package net.minecraft.resources;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;

/**
 * Unlike the game's ResourceKey, this stub has no registry() accessor and no isFor check.
 */
public final class ResourceKey<T> {
    private static final Identifier ROOT = Identifier.withDefaultNamespace("root");
    /** Equal keys are the same instance, so keys may be compared with ==. */
    private static final Map<List<Identifier>, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();

    private final Identifier registryName;
    private final Identifier location;

    private ResourceKey(Identifier registryName, Identifier location) {
        this.registryName = registryName;
        this.location = location;
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier location) {
        return intern(registryKey.location, location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier location) {
        return intern(ROOT, location);
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> intern(Identifier registryName, Identifier location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(List.of(registryName, location),
                key -> new ResourceKey<>(registryName, location));
    }

    public Identifier location() {
        return location;
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
