// Stand-in for the host's class, not the real one.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public final class ItemStack {
    public ItemStack(ItemLike p0) {}
    public <T> T set(DataComponentType<? super T> p0, T p1) { return null; }
}
