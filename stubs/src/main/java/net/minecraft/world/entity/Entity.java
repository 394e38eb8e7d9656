// Stand-in for Minecraft's Entity, not the real one: identity, position, rotation, motion with block collision, save data.
package net.minecraft.world.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

/**
 * Keeps an entity's position, rotation, motion and save data, much reduced from Minecraft's: there
 * are no vehicles or passengers. The custom name and the silent, no-gravity and invisible flags
 * are plain fields, where Minecraft keeps them in synched entity data so clients see them.
 */
public abstract class Entity extends AttachmentHolder implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid;
    protected final RandomSource random;
    protected final SynchedEntityData entityData;
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private boolean onGround;
    public boolean horizontalCollision, verticalCollision;
    private boolean noGravity, silent, invisible;
    public boolean noPhysics;
    public boolean hurtMarked;
    public float fallDistance;
    public int tickCount;
    private Component customName;
    private boolean customNameVisible;
    private CompoundTag persistentData;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Seeded from the level's random so a seeded world repeats its entities.
        this.random = level != null && level.random != null ? RandomSource.create(level.random.nextLong()) : RandomSource.create();
        this.uuid = UUID.randomUUID();
        this.bb = makeBoundingBox();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    // ---- identity ----

    public int getId() { return id; }

    /** The client copy takes the server entity's id. */
    public void setId(int id) { this.id = id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    /** Moving to another level (dimension change) is done by the runtime. */
    public void setLevel(Level level) { this.level = level; }

    public RandomSource getRandom() { return random; }

    public SynchedEntityData getEntityData() { return entityData; }

    /**
     * Builds a new DamageSources on each call, whereas Minecraft's returns the level's shared
     * instance.
     */
    public DamageSources damageSources() {
        return new DamageSources(level.registryAccess());
    }

    // ---- position and rotation ----

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public int getBlockX() { return (int) Math.floor(x); }

    public int getBlockY() { return (int) Math.floor(y); }

    public int getBlockZ() { return (int) Math.floor(z); }

    /** Position interpolated between the previous tick and this one. */
    public Vec3 getPosition(float partialTick) {
        return new Vec3(xo + (x - xo) * partialTick, yo + (y - yo) * partialTick, zo + (z - zo) * partialTick);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = makeBoundingBox();
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    /** Places the entity and its rotation without interpolation from the old spot. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        setYRot(yRot);
        setXRot(xRot);
        yRotO = this.yRot;
        xRotO = this.xRot;
    }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    public void setXRot(float xRot) { this.xRot = Math.clamp(xRot, -90.0F, 90.0F); }

    /** The unit vector the entity looks along (yaw 0 faces +z, negative pitch looks up). */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }

    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    // ---- size ----

    public EntityDimensions getDimensions() { return type.getDimensions(); }

    public float getBbWidth() { return getDimensions().width(); }

    public float getBbHeight() { return getDimensions().height(); }

    public float getEyeHeight() { return getDimensions().eyeHeight(); }

    public double getEyeY() { return y + getEyeHeight(); }

    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    public AABB getBoundingBox() { return bb; }

    protected AABB makeBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    // ---- motion ----

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }

    public void push(double dx, double dy, double dz) {
        setDeltaMovement(deltaMovement.add(dx, dy, dz));
    }

    /** Two overlapping entities nudge each other apart. */
    public void push(Entity other) {
        double dx = other.x - x, dz = other.z - z;
        double max = Math.max(Math.abs(dx), Math.abs(dz));
        if (max < 0.01) return;
        max = Math.sqrt(max);
        double scale = Math.min(1.0, 1.0 / max) * 0.05 / max;
        dx *= scale;
        dz *= scale;
        if (isPushable()) push(-dx, 0.0, -dz);
        if (other.isPushable()) other.push(dx, 0.0, dz);
    }

    public boolean isPushable() { return false; }

    public boolean isPickable() { return false; }

    public boolean onGround() { return onGround; }

    public boolean isNoGravity() { return noGravity; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    /**
     * Moves by the given offset, stopping at solid blocks and the world border (both are what
     * Level.noCollision refuses): the offset is applied axis by axis (y, then x, then z), each cut to
     * the longest part that stays free.
     */
    public void move(MoverType type, Vec3 motion) {
        if (noPhysics) {
            setPos(x + motion.x, y + motion.y, z + motion.z);
            return;
        }
        double dy = freeDistance(0, motion.y);
        double dx = freeDistance(1, motion.x);
        double dz = freeDistance(2, motion.z);
        horizontalCollision = dx != motion.x || dz != motion.z;
        verticalCollision = dy != motion.y;
        onGround = verticalCollision && motion.y < 0.0;
        if (onGround) {
            checkFallDamage();
            fallDistance = 0.0F;
        } else if (dy < 0.0) {
            fallDistance -= (float) dy;
        }
        setDeltaMovement(dx != motion.x ? 0.0 : deltaMovement.x, dy != motion.y ? 0.0 : deltaMovement.y,
                dz != motion.z ? 0.0 : deltaMovement.z);
    }

    /** Moves along one axis (0 = y, 1 = x, 2 = z) as far as possible toward the wanted distance. */
    private double freeDistance(int axis, double wanted) {
        if (wanted == 0.0) return 0.0;
        double allowed = 0.0, tried = wanted;
        if (!fits(axis, wanted)) {
            // Halving search for the longest free part of the step.
            for (int i = 0; i < 12; i++) {
                tried /= 2.0;
                if (fits(axis, allowed + tried)) allowed += tried;
            }
            if (Math.abs(allowed) < 1.0E-7) allowed = 0.0;
        } else {
            allowed = wanted;
        }
        if (allowed != 0.0) setPos(x + (axis == 1 ? allowed : 0), y + (axis == 0 ? allowed : 0), z + (axis == 2 ? allowed : 0));
        return allowed;
    }

    private boolean fits(int axis, double distance) {
        AABB moved = new AABB(bb.minX + (axis == 1 ? distance : 0), bb.minY + (axis == 0 ? distance : 0), bb.minZ + (axis == 2 ? distance : 0),
                bb.maxX + (axis == 1 ? distance : 0), bb.maxY + (axis == 0 ? distance : 0), bb.maxZ + (axis == 2 ? distance : 0));
        return level.noCollision(this, moved);
    }

    /** Called on landing, before the fall distance is reset. */
    protected void checkFallDamage() {
    }

    /**
     * Checks the one block at y + 0.1. Minecraft's isInWater reads a flag its tick updates from
     * the fluids over the whole bounding box.
     */
    public boolean isInWater() {
        return level.getFluidState(BlockPos.containing(x, y + 0.1, z)).is(FluidTags.WATER);
    }

    // ---- riding ----

    /** Nothing rides on the stand-in. */
    public boolean isPassenger() { return false; }

    // ---- names and flags ----

    public Component getCustomName() { return customName; }

    public void setCustomName(Component name) { this.customName = name; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }

    public Component getName() { return customName != null ? customName : type.getDescription(); }

    public void setSilent(boolean silent) { this.silent = silent; }

    public boolean isInvisible() { return invisible; }

    public boolean isSpectator() { return false; }

    public boolean fireImmune() { return type.fireImmune(); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- life cycle ----

    public boolean isAlive() { return !isRemoved(); }

    public boolean isRemoved() { return removalReason != null; }

    public RemovalReason getRemovalReason() { return removalReason; }

    /** Marks the entity removed; the level drops removed entities from its storage. */
    public void remove(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
    }

    public void discard() { remove(RemovalReason.DISCARDED); }

    /** Ordinary entities take no damage. */
    public boolean hurt(DamageSource source, float amount) { return false; }

    /**
     * Only removal makes an entity immune here; Minecraft's check also honours the Invulnerable
     * flag and fire immunity.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }

    public void tick() { baseTick(); }

    /**
     * Only stores the previous position and rotation and counts the tick. Minecraft's baseTick
     * also handles fire, fluids, portals and falling out of the world.
     */
    public void baseTick() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
        xRotO = xRot;
        tickCount++;
    }

    /** Called by the level once the entity is in its storage. */
    public void onAddedToLevel() {
    }

    /** Called when the entity starts (or stops) being tracked by a player's client. */
    public void startSeenByPlayer(ServerPlayer player) {
    }

    public void stopSeenByPlayer(ServerPlayer player) {
    }

    /** A status byte sent by Level.broadcastEntityEvent; plain entities have none. */
    public void handleEntityEvent(byte event) {
    }

    // ---- save data ----

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    /** Writes the type id and the save data; false for removed entities, which are not saved. */
    public boolean save(CompoundTag tag) {
        if (removalReason != null && !removalReason.shouldSave()) return false;
        tag.putString("id", EntityType.getKey(type).toString());
        saveWithoutId(tag);
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Minecraft saves position, motion and rotation as the lists Pos, Motion and Rotation, so
        // these separate keys do not match its save format.
        tag.putDouble("PosX", x);
        tag.putDouble("PosY", y);
        tag.putDouble("PosZ", z);
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("Yaw", yRot);
        tag.putFloat("Pitch", xRot);
        tag.putFloat("FallDistance", fallDistance);
        tag.putBoolean("OnGround", onGround);
        tag.putUUID("UUID", uuid);
        if (customName != null) tag.putString("CustomName", nameToJson(customName));
        if (customNameVisible) tag.putBoolean("CustomNameVisible", true);
        if (silent) tag.putBoolean("Silent", true);
        if (noGravity) tag.putBoolean("NoGravity", true);
        if (invisible) tag.putBoolean("Invisible", true);
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        CompoundTag attachments = serializeAttachments();
        if (attachments != null) tag.put("neoforge:attachments", attachments);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        moveTo(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        fallDistance = tag.getFloat("FallDistance");
        onGround = tag.getBoolean("OnGround");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        customName = tag.contains("CustomName") ? nameFromJson(tag.getString("CustomName")) : null;
        customNameVisible = tag.getBoolean("CustomNameVisible");
        silent = tag.getBoolean("Silent");
        noGravity = tag.getBoolean("NoGravity");
        invisible = tag.getBoolean("Invisible");
        persistentData = tag.contains("NeoForgeData") ? tag.getCompound("NeoForgeData").copy() : null;
        if (tag.contains("neoforge:attachments")) deserializeAttachments(tag.getCompound("neoforge:attachments"));
        readAdditionalSaveData(tag);
    }

    /** A custom name is kept as JSON text: {"translate":key} for a translated name, else {"text":...}. */
    private static String nameToJson(Component name) {
        JsonObject json = new JsonObject();
        if (name.getContents() instanceof TranslatableContents translated) json.addProperty("translate", translated.getKey());
        else json.addProperty("text", name.getString());
        return json.toString();
    }

    /** Reads a name written as JSON (an object or a quoted string); text that is not such JSON gives no name. */
    private static Component nameFromJson(String text) {
        try {
            JsonElement json = JsonParser.parseString(text);
            if (!json.isJsonObject()) return Component.literal(json.getAsString());
            JsonObject name = json.getAsJsonObject();
            return name.has("translate") ? Component.translatable(name.get("translate").getAsString()) : Component.literal(name.get("text").getAsString());
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        /** Whether the entity is gone for good (killed or discarded) rather than unloaded or moved. */
        public boolean shouldDestroy() { return destroy; }

        public boolean shouldSave() { return save; }
    }
}
