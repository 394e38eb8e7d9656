// Stand-in for Minecraft's ItemEntity, not the real one: an item stack lying in the world until a player picks it up.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    /** Items vanish after five minutes. */
    private static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private int pickupDelay;
    private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /** A dropped stack at that spot, tossed gently upward; it can be picked up after 10 ticks. */
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setYRot(random.nextFloat() * 360.0F);
        setDeltaMovement(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
        item = stack;
        pickupDelay = 10;
    }

    public ItemStack getItem() { return item; }

    /** Only this player may pick the item up (null: anyone). */
    public void setTarget(UUID player) { target = player; }

    public void setNoPickUpDelay() { pickupDelay = 0; }

    public boolean hasPickUpDelay() { return pickupDelay > 0; }

    /** Falls and slides with collision; on the server it ages out and goes to a touching player who may take it. */
    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0) pickupDelay--;
        Vec3 motion = getDeltaMovement();
        if (!isNoGravity()) motion = motion.add(0.0, -0.04, 0.0);
        setDeltaMovement(motion);
        move(MoverType.SELF, motion);
        double friction = onGround() ? 0.6 * 0.98 : 0.98;
        motion = getDeltaMovement();
        setDeltaMovement(motion.x * friction, motion.y * 0.98, motion.z * friction);
        if (level().isClientSide()) return;
        if (item.isEmpty() || ++age >= LIFETIME) {
            discard();
            return;
        }
        if (pickupDelay > 0) return;
        for (Player player : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(1.0))) {
            if (player.isAlive() && !player.isSpectator() && (target == null || target.equals(player.getUUID()))
                    && player.getInventory().add(item)) {
                discard();
                return;
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putString("Item", BuiltInRegistries.ITEM.getKey(item.getItem()).toString());
        tag.putInt("Count", item.getCount());
        tag.putInt("Age", age);
        tag.putInt("PickupDelay", pickupDelay);
        if (target != null) tag.putUUID("Owner", target);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        item = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("Item"))), tag.getInt("Count"));
        age = tag.getInt("Age");
        pickupDelay = tag.getInt("PickupDelay");
        target = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
    }
}
