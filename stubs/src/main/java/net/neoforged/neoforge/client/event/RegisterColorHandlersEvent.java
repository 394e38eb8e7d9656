// Stand-in for NeoForge's event, not the real one: mods give tint colour handlers for blocks.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.color.block.BlockColor;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Block extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.level.block.Block, BlockColor> handlers = new LinkedHashMap<>();

        public void register(BlockColor color, net.minecraft.world.level.block.Block... blocks) {
            for (net.minecraft.world.level.block.Block block : blocks)
                handlers.put(block, color);
        }

        /** The handler for each block; a later registration for a block replaces an earlier one. */
        public Map<net.minecraft.world.level.block.Block, BlockColor> getHandlers() { return handlers; }
    }
}
