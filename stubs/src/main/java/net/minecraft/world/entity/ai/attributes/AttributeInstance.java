// Stand-in for Minecraft's AttributeInstance, not the real one: one entity's base value and modifiers for an attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Consumer<AttributeInstance> onChange;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Map<ResourceLocation, AttributeModifier> permanent = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue, Consumer<AttributeInstance> onChange) {
        this.attribute = attribute;
        this.baseValue = baseValue;
        this.onChange = onChange;
    }

    public Holder<Attribute> getAttribute() { return attribute; }

    public double getBaseValue() { return baseValue; }

    public void setBaseValue(double value) {
        if (value == baseValue) return;
        baseValue = value;
        onChange.accept(this);
    }

    /**
     * Returns the map's live values view, unlike Minecraft, which returns an immutable copy;
     * adding or removing a modifier while looping over it throws ConcurrentModificationException
     * here.
     */
    public Collection<AttributeModifier> getModifiers() { return modifiers.values(); }

    /** Permanent modifiers are saved with the entity; transient ones (effects) are not. */
    public Collection<AttributeModifier> getPermanentModifiers() { return permanent.values(); }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.id())) throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
        modifiers.put(modifier.id(), modifier);
        onChange.accept(this);
    }

    public void addOrReplacePermanentModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
        permanent.put(modifier.id(), modifier);
        onChange.accept(this);
    }

    public boolean removeModifier(ResourceLocation id) {
        permanent.remove(id);
        boolean removed = modifiers.remove(id) != null;
        if (removed) onChange.accept(this);
        return removed;
    }

    /** (base + sum of ADD_VALUE) * (1 + sum of ADD_MULTIPLIED_BASE), kept within the attribute's range. */
    public double getValue() {
        double added = baseValue, multiplier = 1.0;
        for (AttributeModifier modifier : modifiers.values()) {
            switch (modifier.operation()) {
                case ADD_VALUE -> added += modifier.amount();
                case ADD_MULTIPLIED_BASE -> multiplier += modifier.amount();
            }
        }
        return attribute.value().sanitizeValue(added * multiplier);
    }
}
