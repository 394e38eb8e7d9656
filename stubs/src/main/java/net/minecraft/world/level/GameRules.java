// Stand-in for the host's class, not the real one.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class GameRules {
    public static final GameRules.Key<GameRules.BooleanValue> RULE_DOMOBLOOT = null;
    public static final GameRules.Key<GameRules.BooleanValue> RULE_DOMOBSPAWNING = null;
    public static final GameRules.Key<GameRules.BooleanValue> RULE_MOBGRIEFING = null;
    public boolean getBoolean(GameRules.Key<GameRules.BooleanValue> p0) { return false; }
    public static class BooleanValue {
    }
    public static final class Key<T> {
    }
}
