// Stand-in for the host's class, not the real one.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
    public final GoalSelector goalSelector = null;
    public final GoalSelector targetSelector = null;
    protected int xpReward;
    public void addAdditionalSaveData(CompoundTag p0) {}
    protected void defineSynchedData(SynchedEntityData.Builder p0) {}
    public LookControl getLookControl() { return null; }
    public PathNavigation getNavigation() { return null; }
    public LivingEntity getTarget() { return null; }
    public boolean isNoAi() { return false; }
    public boolean isWithinMeleeAttackRange(LivingEntity p0) { return false; }
    public void readAdditionalSaveData(CompoundTag p0) {}
    public void setAggressive(boolean p0) {}
    public void setDropChance(EquipmentSlot p0, float p1) {}
    public void setItemSlot(EquipmentSlot p0, ItemStack p1) {}
    public void setNoAi(boolean p0) {}
    public void setPersistenceRequired() {}
    public void setTarget(LivingEntity p0) {}
    protected void registerGoals() {}
}
