// Stand-in for Minecraft's MobEffect, not the real one: a status effect and the attribute changes it makes per level.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.LivingEntity;

/**
 * Made with no category or colour, unlike Minecraft's effects. Modifiers are put on a single
 * entity's attributes here rather than on an attribute map.
 */
public class MobEffect {
    private record AttributeChange(Holder<Attribute> attribute, ResourceLocation id, double amountPerLevel,
                                   AttributeModifier.Operation operation) {
    }

    private final List<AttributeChange> changes = new ArrayList<>();

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amountPerLevel,
                                          AttributeModifier.Operation operation) {
        changes.add(new AttributeChange(attribute, id, amountPerLevel, operation));
        return this;
    }

    /** Puts this effect's modifiers on the entity, scaled by level (amplifier + 1). */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        for (AttributeChange change : changes) {
            AttributeInstance instance = entity.getAttribute(change.attribute);
            if (instance != null) {
                instance.removeModifier(change.id);
                instance.addTransientModifier(new AttributeModifier(change.id, change.amountPerLevel * (amplifier + 1), change.operation));
            }
        }
    }

    public void removeAttributeModifiers(LivingEntity entity) {
        for (AttributeChange change : changes) {
            AttributeInstance instance = entity.getAttribute(change.attribute);
            if (instance != null) instance.removeModifier(change.id);
        }
    }
}
