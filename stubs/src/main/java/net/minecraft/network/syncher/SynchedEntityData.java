// Stand-in for Minecraft's SynchedEntityData, not the real one: an entity's synched values by id, with
// dirty tracking so a client copy can be kept in step.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    /** Ids handed out so far per class; a subclass continues from its nearest superclass. */
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();

    private final SyncedDataHolder holder;
    private final DataItem<?>[] items;
    private boolean dirty;

    private SynchedEntityData(SyncedDataHolder holder, DataItem<?>[] items) {
        this.holder = holder;
        this.items = items;
    }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> owner, EntityDataSerializer<T> serializer) {
        int id = idCount(owner);
        if (id > 254) throw new IllegalArgumentException("Data value id is too big: " + id);
        ID_COUNTS.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    private static synchronized int idCount(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Integer count = ID_COUNTS.get(c);
            if (count != null) return count;
        }
        return 0;
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return item(accessor).value;
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        DataItem<T> item = item(accessor);
        if (Objects.equals(item.value, value)) return;
        item.value = value;
        item.dirty = true;
        dirty = true;
        holder.onSyncedDataUpdated(accessor);
    }

    public boolean isDirty() {
        return dirty;
    }

    /** Copies of the values changed since the last call; empty when nothing changed. */
    public List<DataValue<?>> packDirty() {
        // An empty list here means nothing changed, while Minecraft's packDirty returns null in
        // that case.
        List<DataValue<?>> values = new ArrayList<>();
        if (!dirty) return values;
        for (DataItem<?> item : items) {
            if (item.dirty) {
                item.dirty = false;
                values.add(item.pack());
            }
        }
        dirty = false;
        return values;
    }

    /** Copies of the values that differ from their defaults (what a freshly made copy lacks). */
    public List<DataValue<?>> getNonDefaultValues() {
        // This gives an empty list when every value is at its default, while Minecraft returns
        // null then.
        List<DataValue<?>> values = new ArrayList<>();
        for (DataItem<?> item : items) {
            if (!Objects.equals(item.value, item.initial)) values.add(item.pack());
        }
        return values;
    }

    /** Takes values packed from another copy of the same entity, then tells the holder. */
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> value : values) assign(value);
        holder.onSyncedDataUpdated(values);
    }

    private <T> void assign(DataValue<T> value) {
        DataItem<?> item = items[value.id()];
        if (item.accessor.serializer() != value.serializer())
            throw new IllegalStateException("Data value " + value.id() + " has another serializer in " + holder);
        @SuppressWarnings("unchecked")
        DataItem<T> typed = (DataItem<T>) item;
        typed.value = value.serializer().copy(value.value());
        holder.onSyncedDataUpdated(typed.accessor);
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        return (DataItem<T>) items[accessor.id()];
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        final T initial;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> accessor, T initial) {
            this.accessor = accessor;
            this.initial = initial;
            this.value = initial;
        }

        DataValue<T> pack() {
            return new DataValue<>(accessor.id(), accessor.serializer(), accessor.serializer().copy(value));
        }
    }

    /** Collects the default of every id the holder's class defined, in defineSynchedData. */
    public static class Builder {
        private final SyncedDataHolder holder;
        private final DataItem<?>[] items;

        public Builder(SyncedDataHolder holder) {
            this.holder = holder;
            this.items = new DataItem<?>[idCount(holder.getClass())];
        }

        public <T> SynchedEntityData.Builder define(EntityDataAccessor<T> accessor, T value) {
            int id = accessor.id();
            if (id >= items.length)
                throw new IllegalArgumentException("Data value id " + id + " was not defined for " + holder.getClass());
            if (items[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id);
            items[id] = new DataItem<>(accessor, value);
            return this;
        }

        public SynchedEntityData build() {
            for (int id = 0; id < items.length; id++) {
                if (items[id] == null) throw new IllegalStateException("Entity " + holder.getClass() + " has not defined synched data value " + id);
            }
            return new SynchedEntityData(holder, items);
        }
    }
}
