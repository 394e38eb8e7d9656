// Stand-in for Minecraft's class, not the real one: a registry kept in insertion-ordered maps.
package net.minecraft.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    /**
     * Entries get no numeric ids here, while Minecraft's MappedRegistry also gives each entry an
     * int id in registration order.
     */
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<ResourceKey<T>>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** Adds an entry; an id or a value can only be registered once. */
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        // Nothing is ever frozen here, so registering works at any time, while Minecraft's
        // registries refuse new entries once frozen.
        if (value == null)
            throw new NullPointerException("Null value for " + entryKey + " in " + key);
        if (byId.containsKey(entryKey.location()))
            throw new IllegalStateException("Duplicate id " + entryKey.location() + " in " + key);
        if (byValue.containsKey(value))
            throw new IllegalStateException("Value already registered as " + byValue.get(value).key() + " in " + key);
        Holder.Reference<T> holder = new Holder.Reference<>(this, entryKey, value);
        byId.put(entryKey.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    /** Puts registered entries into a tag (tags come from data, here from the host's own setup). */
    @SafeVarargs
    public final void addToTag(TagKey<T> tag, ResourceKey<T>... entries) {
        tags.computeIfAbsent(tag, t -> new HashSet<>()).addAll(Set.of(entries));
    }

    boolean isInTag(TagKey<T> tag, ResourceKey<T> entry) {
        Set<ResourceKey<T>> members = tags.get(tag);
        return members != null && members.contains(entry);
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    @Override
    public T get(ResourceKey<T> entryKey) { return get(entryKey.location()); }

    @Override
    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id)).map(Holder.Reference::value);
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    @Override
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    @Override
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return Optional.ofNullable(byId.get(entryKey.location()));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }

    @Override
    public String toString() { return "Registry[" + key.location() + "]"; }
}
