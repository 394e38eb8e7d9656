// Stand-in for the host's class, not the real one.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class Entity extends AttachmentHolder implements SyncedDataHolder {
    public Entity(EntityType<?> p0, Level p1) {}
    protected final SynchedEntityData entityData = null;
    public float fallDistance;
    public boolean hurtMarked;
    public boolean noPhysics;
    protected final RandomSource random = null;
    public int tickCount;
    public float yRotO;
    public BlockPos blockPosition() { return null; }
    public DamageSources damageSources() { return null; }
    public void discard() {}
    public float distanceTo(Entity p0) { return 0.0F; }
    public double distanceToSqr(double p0, double p1, double p2) { return 0.0; }
    public double distanceToSqr(Entity p0) { return 0.0; }
    public double distanceToSqr(Vec3 p0) { return 0.0; }
    public float getBbHeight() { return 0.0F; }
    public float getBbWidth() { return 0.0F; }
    public int getBlockX() { return 0; }
    public int getBlockY() { return 0; }
    public int getBlockZ() { return 0; }
    public AABB getBoundingBox() { return null; }
    public Component getCustomName() { return null; }
    public Vec3 getDeltaMovement() { return null; }
    public float getEyeHeight() { return 0.0F; }
    public Vec3 getEyePosition() { return null; }
    public double getEyeY() { return 0.0; }
    public int getId() { return 0; }
    public Vec3 getLookAngle() { return null; }
    public Component getName() { return null; }
    public CompoundTag getPersistentData() { return null; }
    public Vec3 getPosition(float p0) { return null; }
    public RandomSource getRandom() { return null; }
    public EntityType<?> getType() { return null; }
    public UUID getUUID() { return null; }
    public double getX() { return 0.0; }
    public double getY() { return 0.0; }
    public float getYRot() { return 0.0F; }
    public double getZ() { return 0.0; }
    public boolean isAlive() { return false; }
    public boolean isInWater() { return false; }
    public boolean isInvisible() { return false; }
    public boolean isPassenger() { return false; }
    public boolean isRemoved() { return false; }
    public Level level() { return null; }
    public void move(MoverType p0, Vec3 p1) {}
    public void moveTo(double p0, double p1, double p2, float p3, float p4) {}
    public void onAddedToLevel() {}
    public boolean onGround() { return false; }
    public Vec3 position() { return null; }
    public void push(double p0, double p1, double p2) {}
    public void remove(Entity.RemovalReason p0) {}
    public void setCustomName(Component p0) {}
    public void setCustomNameVisible(boolean p0) {}
    public void setDeltaMovement(Vec3 p0) {}
    public void setNoGravity(boolean p0) {}
    public void setPos(double p0, double p1, double p2) {}
    public void setPos(Vec3 p0) {}
    public void setSilent(boolean p0) {}
    public void setXRot(float p0) {}
    public void setYBodyRot(float p0) {}
    public void setYHeadRot(float p0) {}
    public void setYRot(float p0) {}
    public void startSeenByPlayer(ServerPlayer p0) {}
    public void stopSeenByPlayer(ServerPlayer p0) {}
    public void tick() {}
    public boolean isPickable() { return false; }
    public boolean isPushable() { return false; }
    protected void addAdditionalSaveData(CompoundTag p0) {}
    protected void defineSynchedData(SynchedEntityData.Builder p0) {}
    protected void readAdditionalSaveData(CompoundTag p0) {}
    public enum RemovalReason {
        DISCARDED;
        public boolean shouldDestroy() { return false; }
    }
}
