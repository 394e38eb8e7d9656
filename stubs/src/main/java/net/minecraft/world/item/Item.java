// Stand-in for Minecraft's class, not the real one: a kind of item with its stack size, rarity and fire resistance.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final Rarity rarity;
    private final boolean fireResistant;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
    }

    @Override
    public Item asItem() { return this; }

    /** The translation key from the registry id, e.g. item.obrania.fractured_halo. */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    /**
     * Only stack size, rarity and fire resistance are kept in this stub; Minecraft's Properties
     * also sets durability, food and other options.
     */
    public static class Properties {
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;
        private boolean fireResistant;

        public Properties() {
        }

        public Item.Properties fireResistant() {
            this.fireResistant = true;
            return this;
        }

        public Item.Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Item.Properties stacksTo(int maxStackSize) {
            if (maxStackSize < 1 || maxStackSize > 99) throw new IllegalArgumentException("Stack size must be 1 to 99: " + maxStackSize);
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
