/*
 * Defines a gravity-free entity with no physics that lives for a set number of ticks and carries a
 * kind number. spawn stores its start game time, duration and kind as synced data, so clients can
 * work out its age each frame. On the server, tick discards it once its age reaches its duration
 * or the horror config is off. Save and load keep the same three values, with the same clamps.
 */
package dev.obrania.horror;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class BossEchoEntity extends Entity {
    /**
     * Synced so client and server see the same values; START is the level game time at spawn.
     */
    private static final EntityDataAccessor<Long> START = SynchedEntityData.defineId(BossEchoEntity.class,
            EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Integer> DURATION = SynchedEntityData.defineId(BossEchoEntity.class,
            EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.defineId(BossEchoEntity.class,
            EntityDataSerializers.INT);

    public BossEchoEntity(EntityType<?> type, Level level) {
        super(type, level);
        noPhysics = true;
        setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(START, 0L);
        // Defaults last until spawn or readAdditionalSaveData overwrites them.
        builder.define(DURATION, 70);
        builder.define(KIND, 0);
    }

    public float age(float partial) {
        // Elapsed ticks plus the partial frame, floored at 0: with a start of 1000, a game time of
        // 1005 and a partial of 0.5, this gives 5.5.
        return Math.max(0, level().getGameTime() - entityData.get(START) + partial);
    }

    public int duration() {
        return entityData.get(DURATION);
    }

    public int kind() {
        return entityData.get(KIND);
    }

    public static BossEchoEntity spawn(ServerLevel level, Vec3 pos, float yaw, int ticks, int kind) {
        var echo = BossEncounters.ECHO.get().create(level);
        echo.setPos(pos);
        echo.setYRot(yaw);
        echo.entityData.set(START, level.getGameTime());
        // Duration is held in 10..2400 ticks and kind in 0..2, so ticks of 5 becomes 10 and a kind
        // of 7 becomes 2.
        echo.entityData.set(DURATION, Math.clamp(ticks, 10, 2400));
        echo.entityData.set(KIND, Math.clamp(kind, 0, 2));
        // Returns null when the level refuses the entity.
        return level.addFreshEntity(echo) ? echo : null;
    }

    @Override
    public void tick() {
        super.tick();
        // Only the server discards the echo; age(0) ignores the partial frame.
        if (!level().isClientSide)
            if (!HorrorConfig.ENABLED.get() || age(0) >= duration()) discard();
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putLong("Start", entityData.get(START));
        tag.putInt("Duration", duration());
        tag.putInt("Kind", kind());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Start is restored as stored, so age keeps counting from the saved game time after a
        // reload.
        entityData.set(START, tag.getLong("Start"));
        entityData.set(DURATION, Math.clamp(tag.getInt("Duration"), 10, 2400));
        entityData.set(KIND, Math.clamp(tag.getInt("Kind"), 0, 2));
    }
}
