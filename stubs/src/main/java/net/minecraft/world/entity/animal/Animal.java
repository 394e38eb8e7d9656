// Stand-in for Minecraft's Animal, not the real one: a creature that wanders and floats; it also stands in for the species the host has no class for here.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;

public class Animal extends AgeableMob {
    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** Land creatures float in water and stroll about; water and air creatures idle. */
    @Override
    protected void registerGoals() {
        if (getType().getCategory() != MobCategory.CREATURE) return;
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0));
    }
}
