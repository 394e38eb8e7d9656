// Stand-in for Minecraft's EquipmentSlot, not the real one: where a mob holds or wears an item.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, HEAD
}
