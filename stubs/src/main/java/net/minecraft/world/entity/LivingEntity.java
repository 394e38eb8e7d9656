// Stand-in for Minecraft's LivingEntity, not the real one: health, attributes, damage and death, effects, equipment, walking physics.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Damage passes through three NeoForge events before it lowers health. Each tick runs effects and,
 * while the entity is alive, AI and movement on the server, and then a death countdown once health
 * reaches zero.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>();
    private float health;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm;
    private float speed;
    protected float zza;
    private LivingEntity lastHurtByMob;
    private Player lastHurtByPlayer;
    private BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type), this::onAttributeUpdated);
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR);
    }

    // ---- attributes and health ----

    public AttributeMap getAttributes() { return attributes; }

    /** The instance, or null when this entity's type lacks the attribute. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    /** A lower maximum health pulls the current health down with it. */
    private void onAttributeUpdated(AttributeInstance instance) {
        if (instance.getAttribute() == Attributes.MAX_HEALTH && health > getMaxHealth()) health = getMaxHealth();
    }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.clamp(health, 0.0F, getMaxHealth()); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0.0F; }

    public boolean isDeadOrDying() { return health <= 0.0F; }

    // ---- damage and death ----

    /**
     * Server side only: refused for invulnerable sources and dying entities. The incoming event may
     * cancel or change the amount, the pre event sets the damage that is taken, the post event reports it.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Every accepted hit takes the full amount here, unlike Minecraft, which gives a short
        // invulnerability window after a hit and reduces damage for armor, Resistance and
        // absorption.
        if (level().isClientSide() || isInvulnerableTo(source) || isDeadOrDying()) return false;
        if (isSleeping()) stopSleeping();
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        float damage = Math.max(0.0F, NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, incoming.getAmount())).getNewDamage());
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            if (attacker instanceof Player player) lastHurtByPlayer = player;
        }
        setHealth(health - damage);
        hurtTime = 10;
        Entity direct = source.getDirectEntity();
        if (direct != null && direct != this) knockback(0.4, direct.getX() - getX(), direct.getZ() - getZ());
        hurtMarked = true;
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, damage));
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Posts LivingDeathEvent; unless it is cancelled the entity is dead and removed after its death animation. */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        // Only the flag is set here, unlike Minecraft, where death also drops loot and experience
        // and credits the killer.
        dead = true;
    }

    /** Pushes the entity along -(x, z), so (x, z) is the attacker's offset from it; knockback resistance weakens it. */
    public void knockback(double strength, double x, double z) {
        if (attributes.hasAttribute(Attributes.KNOCKBACK_RESISTANCE)) strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) return;
        while (x * x + z * z < 1.0E-5) {
            x = (random.nextDouble() - random.nextDouble()) * 0.01;
            z = (random.nextDouble() - random.nextDouble()) * 0.01;
        }
        double length = Math.sqrt(x * x + z * z);
        double pushX = x / length * strength, pushZ = z / length * strength;
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x / 2.0 - pushX, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - pushZ);
        hurtMarked = true;
    }

    /** Fall damage on landing: one point per block beyond three. */
    @Override
    protected void checkFallDamage() {
        int damage = (int) Math.ceil(fallDistance - 3.0F);
        if (damage > 0) hurt(damageSources().fall(), damage);
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current == null) {
            current = new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier());
            activeEffects.put(effect.getEffect(), current);
        } else if (!current.update(effect)) {
            return false;
        }
        effect.getEffect().value().addAttributeModifiers(this, current.getAmplifier());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        if (activeEffects.remove(effect) == null) return false;
        effect.value().removeAttributeModifiers(this);
        return true;
    }

    private void tickEffects() {
        for (MobEffectInstance effect : activeEffects.values().toArray(MobEffectInstance[]::new)) {
            if (!effect.tick()) removeEffect(effect.getEffect());
        }
    }

    // ---- equipment, arms, body ----

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public void swing(InteractionHand hand) {
        swinging = true;
        swingTime = 0;
        swingingArm = hand;
    }

    public float getYHeadRot() { return yHeadRot; }

    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }

    public void setYBodyRot(float yBodyRot) { this.yBodyRot = yBodyRot; }

    public boolean isBaby() { return false; }

    public Brain<?> getBrain() { return brain; }

    public boolean isSleeping() { return sleepingPos != null; }

    public void stopSleeping() { sleepingPos = null; }

    /** A clear line between the two entities' eyes, through no collidable block, within 128 blocks. */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        Vec3 from = getEyePosition(), to = other.getEyePosition();
        if (from.distanceToSqr(to) > 128.0 * 128.0) return false;
        return level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    @Override
    public boolean isPushable() { return isAlive() && !isSpectator(); }

    @Override
    public boolean isPickable() { return !isRemoved(); }

    /** Bumps an overlapping entity away (and this one from it). */
    protected void doPush(Entity entity) { entity.push(this); }

    // ---- ticking and movement ----

    public void setSpeed(float speed) { this.speed = speed; }

    /** Forward input, from -1 to 1 for players; mobs set it to their speed. */
    public void setZza(float zza) { this.zza = zza; }

    @Override
    public void tick() {
        super.tick();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        if (hurtTime > 0) hurtTime--;
        // The swing always lasts 6 ticks here, unlike Minecraft, where Haste shortens it and
        // Mining Fatigue lengthens it.
        if (swinging && ++swingTime >= 6) {
            swinging = false;
            swingTime = 0;
        }
        if (!level().isClientSide()) {
            tickEffects();
            if (isAlive()) aiStep();
        }
        if (isDeadOrDying()) tickDeath();
    }

    /** Non-player entities are removed 20 ticks after dying. */
    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !level().isClientSide() && !isRemoved() && !(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    /** One tick of decisions and motion on the server. */
    public void aiStep() {
        serverAiStep();
        travel();
        for (Entity other : level().getEntities(this, getBoundingBox(), Entity::isPushable)) doPush(other);
    }

    /** Where mobs run their goals, navigation and look control. */
    protected void serverAiStep() {
    }

    /**
     * Accelerates along the facing by the forward input times the speed (0.02 off the ground), moves
     * with collision, then applies gravity and drag: ground friction 0.546, air 0.91, water 0.8.
     */
    protected void travel() {
        boolean inWater = isInWater();
        Vec3 motion = getDeltaMovement();
        if (zza != 0.0F) {
            double accel = zza * (inWater || !onGround() ? 0.02 : speed);
            double yaw = Math.toRadians(getYRot());
            motion = motion.add(-Math.sin(yaw) * accel, 0.0, Math.cos(yaw) * accel);
            setDeltaMovement(motion);
        }
        if (motion.x != 0.0 || motion.y != 0.0 || motion.z != 0.0) move(MoverType.SELF, motion);
        motion = getDeltaMovement();
        double gravity = isNoGravity() ? 0.0 : inWater ? 0.005 : 0.08;
        // Ground drag is fixed here, unlike Minecraft, which multiplies the friction of the block
        // underfoot by 0.91, so ice lets entities slide further.
        double drag = inWater ? 0.8 : onGround() ? 0.546 : 0.91;
        setDeltaMovement(motion.x * drag, (motion.y - gravity) * (inWater ? 0.8 : 0.98), motion.z * drag);
    }

    // ---- save data ----

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Active effects and equipment are not saved, unlike Minecraft, which stores both with the
        // entity.
        tag.putFloat("Health", health);
        tag.putInt("DeathTime", deathTime);
        CompoundTag saved = new CompoundTag();
        for (AttributeInstance instance : attributes.getInstances()) {
            ResourceLocation id = BuiltInRegistries.ATTRIBUTE.getKey(instance.getAttribute().value());
            if (id == null) continue;
            CompoundTag entry = new CompoundTag();
            entry.putDouble("Base", instance.getBaseValue());
            CompoundTag modifiers = new CompoundTag();
            for (AttributeModifier modifier : instance.getPermanentModifiers()) {
                CompoundTag savedModifier = new CompoundTag();
                savedModifier.putDouble("Amount", modifier.amount());
                savedModifier.putString("Operation", modifier.operation().name());
                modifiers.put(modifier.id().toString(), savedModifier);
            }
            entry.put("Modifiers", modifiers);
            saved.put(id.toString(), entry);
        }
        tag.put("Attributes", saved);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        CompoundTag saved = tag.getCompound("Attributes");
        for (String key : saved.getAllKeys()) {
            var holder = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceKey.create(Registries.ATTRIBUTE, ResourceLocation.parse(key)));
            AttributeInstance instance = holder.isPresent() ? getAttribute(holder.get()) : null;
            if (instance == null) continue;
            CompoundTag entry = saved.getCompound(key);
            instance.setBaseValue(entry.getDouble("Base"));
            CompoundTag modifiers = entry.getCompound("Modifiers");
            for (String id : modifiers.getAllKeys()) {
                CompoundTag modifier = modifiers.getCompound(id);
                instance.addOrReplacePermanentModifier(new AttributeModifier(ResourceLocation.parse(id), modifier.getDouble("Amount"),
                        AttributeModifier.Operation.valueOf(modifier.getString("Operation"))));
            }
        }
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        deathTime = tag.getInt("DeathTime");
    }
}
