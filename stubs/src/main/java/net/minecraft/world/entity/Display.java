// Stand-in for the host's class, not the real one.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class Display extends Entity {
    protected Display(EntityType<? extends Display> type, Level level) {
        super(type, level);
    }
    public static class BlockDisplay extends Display {
        public BlockDisplay(EntityType<? extends BlockDisplay> type, Level level) {
            super(type, level);
        }
    }
}
