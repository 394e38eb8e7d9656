// Stand-in for Minecraft's SyncedDataHolder, not the real one: told when synched values change.
package net.minecraft.network.syncher;

import java.util.List;

public interface SyncedDataHolder {
    default void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    default void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values) {
    }
}
