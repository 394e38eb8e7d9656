// Stand-in for the host's class, not the real one.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class Item implements ItemLike {
    public Item(Item.Properties p0) {}
    public static class Properties {
        public Properties() {}
        public Item.Properties fireResistant() { return null; }
        public Item.Properties rarity(Rarity p0) { return null; }
        public Item.Properties stacksTo(int p0) { return null; }
    }
}
