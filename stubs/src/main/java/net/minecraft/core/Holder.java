// Stand-in for Minecraft's interface, not the real one: a value, optionally with its registry key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(ResourceKey<T> key);

    boolean is(TagKey<T> tag);

    /** A holder that is not in any registry: it has no key and no tags. */
    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public boolean is(ResourceKey<T> key) { return false; }

        @Override
        public boolean is(TagKey<T> tag) { return false; }
    }

    /** An entry of a registry: its key, its value and the registry that owns it (for tags). */
    class Reference<T> implements Holder<T> {
        private final MappedRegistry<T> owner;
        private final ResourceKey<T> key;
        private final T value;

        Reference(MappedRegistry<T> owner, ResourceKey<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        @Override
        public T value() { return value; }

        @Override
        public boolean is(ResourceKey<T> other) { return key.equals(other); }

        @Override
        public boolean is(TagKey<T> tag) { return owner.isInTag(tag, key); }

        @Override
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
