// Stand-in for NeoForge's class, not the real one: names a registry entry before it exists and finds it once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private Holder.Reference<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    public ResourceLocation getId() { return key.location(); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        bind();
        if (holder == null)
            throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) holder.value();
    }

    @Override
    public R value() { return get(); }

    @Override
    public boolean is(ResourceKey<R> other) { return key.equals(other); }

    @Override
    public boolean is(TagKey<R> tag) {
        bind();
        return holder != null && holder.is(tag);
    }

    @SuppressWarnings("unchecked")
    private void bind() {
        if (holder != null)
            return;
        // When the registry is missing, holder stays null, so get throws a NullPointerException;
        // NeoForge's get throws an IllegalStateException naming the missing registry instead.
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
        if (registry != null)
            holder = registry.getHolder(key).orElse(null);
    }

    @Override
    public boolean equals(Object other) { return other instanceof DeferredHolder<?, ?> h && h.key.equals(key); }

    @Override
    public int hashCode() { return key.hashCode(); }

    @Override
    public String toString() { return "DeferredHolder{" + key + "}"; }
}
