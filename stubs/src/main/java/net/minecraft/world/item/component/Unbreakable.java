// Stand-in for Minecraft's Unbreakable component, not the real one: an item stack that never takes damage.
package net.minecraft.world.item.component;

public record Unbreakable(boolean showInTooltip) {
}
