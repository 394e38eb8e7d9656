// Stand-in for Minecraft's Hoglin, not the real one: a hostile beast that turns into a zoglin after 15 seconds outside the Nether.
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.level.Level;

public class Hoglin extends Animal implements Enemy {
    private static final int CONVERSION_TICKS = 300;
    private boolean immuneToZombification;
    private int timeInOverworld;

    public Hoglin(EntityType<? extends Hoglin> type, Level level) {
        super(type, level);
    }

    public void setImmuneToZombification(boolean immune) { this.immuneToZombification = immune; }

    @Override
    protected void customServerAiStep() {
        // Minecraft checks whether the dimension type is piglin-safe and also holds the timer for
        // mobs without AI; this stub checks only for the Nether.
        if (immuneToZombification || level().dimension() == Level.NETHER) {
            timeInOverworld = 0;
        } else if (++timeInOverworld > CONVERSION_TICKS) {
            Zoglin zoglin = EntityType.ZOGLIN.create(level());
            if (zoglin == null) return;
            zoglin.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
            zoglin.setCustomName(getCustomName());
            if (isPersistenceRequired()) zoglin.setPersistenceRequired();
            discard();
            level().addFreshEntity(zoglin);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("IsImmuneToZombification", immuneToZombification);
        tag.putInt("TimeInOverworld", timeInOverworld);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        immuneToZombification = tag.getBoolean("IsImmuneToZombification");
        timeInOverworld = tag.getInt("TimeInOverworld");
    }
}
