// Stand-in for Minecraft's interface, not the real one: anything that stands for an item.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
