// Stand-in for Minecraft's IronGolem, not the real one: a strong melee mob that can hold a lasting grudge against one player.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class IronGolem extends PathfinderMob {
    private boolean playerCreated;
    private UUID persistentAngerTarget;
    private int remainingPersistentAngerTime;
    private int attackAnimationTick;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        // Minecraft's golem also registers target goals (defending villages, striking back,
        // hunting hostile mobs) and more movement goals; here only the melee goal is added, so a
        // target comes only from setTarget or the anger code below.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0));
    }

    public void setPlayerCreated(boolean playerCreated) { this.playerCreated = playerCreated; }

    public void setPersistentAngerTarget(UUID target) { this.persistentAngerTarget = target; }

    public int getRemainingPersistentAngerTime() { return remainingPersistentAngerTime; }

    public void setRemainingPersistentAngerTime(int ticks) { this.remainingPersistentAngerTime = ticks; }

    /** Anger runs down; while it lasts, a golem without a target goes after the player it is angry at. */
    @Override
    protected void customServerAiStep() {
        if (remainingPersistentAngerTime > 0 && --remainingPersistentAngerTime == 0) persistentAngerTarget = null;
        if (persistentAngerTarget != null && getTarget() == null) {
            double range = getAttributeValue(Attributes.FOLLOW_RANGE);
            level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(range),
                    player -> player.getUUID().equals(persistentAngerTarget) && player.isAlive()).stream().findFirst().ifPresent(this::setTarget);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (attackAnimationTick > 0) attackAnimationTick--;
    }

    /** Swings both arms and throws the target upward. */
    @Override
    public boolean doHurtTarget(Entity target) {
        attackAnimationTick = 10;
        level().broadcastEntityEvent(this, (byte) 4);
        // Minecraft's golem rolls its own random damage around its attack damage instead of this
        // plain attack.
        boolean hit = super.doHurtTarget(target);
        if (hit) target.setDeltaMovement(target.getDeltaMovement().add(0.0, 0.4, 0.0));
        return hit;
    }

    @Override
    public void handleEntityEvent(byte event) {
        if (event == 4) attackAnimationTick = 10;
        else super.handleEntityEvent(event);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PlayerCreated", playerCreated);
        if (persistentAngerTarget != null) tag.putUUID("AngryAt", persistentAngerTarget);
        tag.putInt("AngerTime", remainingPersistentAngerTime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        playerCreated = tag.getBoolean("PlayerCreated");
        persistentAngerTarget = tag.hasUUID("AngryAt") ? tag.getUUID("AngryAt") : null;
        remainingPersistentAngerTime = tag.getInt("AngerTime");
    }
}
