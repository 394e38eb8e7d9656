// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.client.event;

import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.EntityEvent;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class RenderNameTagEvent extends EntityEvent {
    public void setCanRender(TriState p0) {}
}
