// Stand-in for Minecraft 1.21 (stubs/, not the game's code): a registered value with its key and tags.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {

    T value();

    String getRegisteredName();

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags;

        /**
         * Tags are fixed at construction here, unlike Minecraft, which binds a reference's tags
         * later.
         */
        public Reference(ResourceKey<T> key, T value, Set<TagKey<T>> tags) {
            this.key = key;
            this.value = value;
            this.tags = tags;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public String getRegisteredName() {
            return key.location().toString();
        }

        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }
    }
}
