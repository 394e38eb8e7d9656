// Stand-in for Minecraft's EntityModel, not the real one: a model posed for one entity before each draw.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
    /** Set by the renderer before posing; baby models draw smaller. */
    public boolean young;

    /** Angles are in degrees, ageInTicks counts ticks including the partial one. */
    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                   float netHeadYaw, float headPitch);

    /** A hook run before setupAnim for poses that need the partial tick; nothing by default. */
    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
    }

    public void copyPropertiesTo(EntityModel<T> other) {
        other.young = young;
    }
}
