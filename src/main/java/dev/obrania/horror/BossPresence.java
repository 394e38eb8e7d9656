/*
 * Holds one server-wide claim, an owner id with an expiry game time. It is stored in the
 * overworld's data storage, so every dimension sees the same claim. occupied clears an expired
 * claim on read and marks the data dirty. permits and claim build on it, and release drops the
 * claim only for its holder.
 */
package dev.obrania.horror;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** Server-wide exclusive boss claim that lapses once its deadline has passed. */
public final class BossPresence extends SavedData {
    private UUID owner;
    private long until;
    public static BossPresence get(ServerLevel level) {
        return level.getServer().overworld().getDataStorage()
                .computeIfAbsent(new Factory<>(BossPresence::new, BossPresence::load), "obrania_boss_presence");
    }
    public static BossPresence load(CompoundTag tag, HolderLookup.Provider provider) {
        BossPresence data = new BossPresence();
        if (tag.hasUUID("owner")) {
            data.owner = tag.getUUID("owner");
            data.until = tag.getLong("until");
        }
        return data;
    }
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        if (owner != null) {
            tag.putUUID("owner", owner);
            tag.putLong("until", until);
        }
        return tag;
    }
    public boolean occupied(long now) {
        // A claim whose until equals now has already lapsed.
        if (owner != null && now >= until) {
            owner = null;
            until = 0;
            setDirty();
        }
        return owner != null;
    }
    public boolean permits(UUID id, long now) { return !occupied(now) || owner.equals(id); }
    public boolean claim(UUID id, long deadline, long now) {
        // A deadline that is not after now is refused, so a stored claim always lies in the future
        // when it is written.
        if (deadline <= now || !permits(id, now)) return false;
        // Renewing with the same owner and deadline skips setDirty, so repeated identical claims
        // don't mark the data changed.
        if (!id.equals(owner) || until != deadline) {
            owner = id;
            until = deadline;
            setDirty();
        }
        return true;
    }
    public void release(UUID id) {
        if (!id.equals(owner)) return;
        owner = null;
        until = 0;
        setDirty();
    }
}
