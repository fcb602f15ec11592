// Stand-in for Forge (stubs/, not Forge's code): a value that a DeferredRegister fills at registration.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;

public final class RegistryObject<T> {
    private final ResourceKey<?> key;
    T value;

    RegistryObject(ResourceKey<?> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public ResourceKey<T> getKey() {
        return (ResourceKey<T>) key;
    }

    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry Object not present: " + key.location());
        }
        return value;
    }
}
