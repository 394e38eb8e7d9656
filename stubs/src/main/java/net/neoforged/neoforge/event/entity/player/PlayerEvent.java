// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class PlayerEvent extends LivingEvent {
    public Player getEntity() { return null; }
    public static class Clone extends PlayerEvent {
        public Player getOriginal() { return null; }
    }
    public static class PlayerChangedDimensionEvent extends PlayerEvent {
    }
    public static class PlayerLoggedInEvent extends PlayerEvent {
    }
    public static class PlayerRespawnEvent extends PlayerEvent {
        public boolean isEndConquered() { return false; }
    }
    public static class StartTracking extends PlayerEvent {
        public Entity getTarget() { return null; }
    }
}
