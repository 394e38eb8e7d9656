// Stand-in for Minecraft's Mob, not the real one: goals, target, navigation and look control, equipment drops, persistence.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected final LookControl lookControl = new LookControl(this);
    protected final PathNavigation navigation = new PathNavigation(this);
    protected int xpReward;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean aggressive;
    private boolean noAi;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    /** Subclasses add their goals here; called once from the constructor on the server. */
    protected void registerGoals() {
    }

    public LookControl getLookControl() { return lookControl; }

    public PathNavigation getNavigation() { return navigation; }

    /** The mob's current attack target, or null. */
    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity target) { this.target = target; }

    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }

    public boolean isNoAi() { return noAi; }

    /** A mob without AI neither thinks nor moves. */
    public void setNoAi(boolean noAi) { this.noAi = noAi; }

    public boolean isPersistenceRequired() { return persistenceRequired; }

    public void setPersistenceRequired() { persistenceRequired = true; }

    /** The chance (0 to 1) that the item in the slot drops when the mob dies; 0.085 unless set. */
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    /** A mob walks forward at the speed it is given. */
    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        setZza(speed);
    }

    @Override
    public void aiStep() {
        if (!noAi) super.aiStep();
    }

    /**
     * Goals are chosen on every other tick; in between only goals that ask for it are ticked. Then
     * the navigation walks, the mob's own step runs and the head turns.
     */
    @Override
    protected void serverAiStep() {
        if ((tickCount + getId()) % 2 == 0 && tickCount > 1) {
            targetSelector.tick();
            goalSelector.tick();
        } else {
            targetSelector.tickRunningGoals(false);
            goalSelector.tickRunningGoals(false);
        }
        getBrain().tick();
        navigation.tick();
        customServerAiStep();
        lookControl.tick();
    }

    /** A mob kind's own per-tick behaviour, after goals and navigation. */
    protected void customServerAiStep() {
    }

    /** Whether the target's box is within reach: this box widened by about 0.83 blocks on each side. */
    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        AABB reach = getBoundingBox(), box = target.getBoundingBox();
        double widen = Math.sqrt(2.04) - 0.6;
        return reach.minX - widen < box.maxX && reach.maxX + widen > box.minX && reach.minY < box.maxY && reach.maxY > box.minY
                && reach.minZ - widen < box.maxZ && reach.maxZ + widen > box.minZ;
    }

    /** A melee hit for the mob's attack damage. */
    public boolean doHurtTarget(Entity target) {
        float damage = getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE) ? (float) getAttributeValue(Attributes.ATTACK_DAMAGE) : 0.0F;
        swing(InteractionHand.MAIN_HAND);
        return target.hurt(damageSources().mobAttack(this), damage);
    }

    /** Dying drops each equipped item with its drop chance (when doMobLoot is on). */
    @Override
    public void die(DamageSource source) {
        boolean wasDead = dead;
        super.die(source);
        if (wasDead || !dead || level().isClientSide() || !level().getGameRules().getBoolean(GameRules.RULE_DOMOBLOOT)) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (!stack.isEmpty() && random.nextFloat() < dropChances.getOrDefault(slot, 0.085F)) {
                level().addFreshEntity(new ItemEntity(level(), getX(), getY() + 0.5, getZ(), stack));
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("NoAI", noAi);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        noAi = tag.getBoolean("NoAI");
        persistenceRequired = tag.getBoolean("PersistenceRequired");
    }
}
