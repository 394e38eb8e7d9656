// Stand-in for the host's class, not the real one.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class TranslatableContents implements ComponentContents {
    public String getKey() { return null; }
}
