// Stand-in for Minecraft's class, not the real one: 36 slots of item stacks.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SIZE = 36;
    private final List<ItemStack> items = new ArrayList<>();
    private final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    /** Puts the whole stack in the inventory; false (and the stack untouched) when all slots are taken. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty() || items.size() >= SIZE) return false;
        System.out.printf("[item] %s received %d %s%n", player.getScoreboardName(), stack.getCount(), stack.getHoverName().getString());
        items.add(stack.copy());
        stack.setCount(0);
        return true;
    }

    public List<ItemStack> items() {
        return items;
    }
}
