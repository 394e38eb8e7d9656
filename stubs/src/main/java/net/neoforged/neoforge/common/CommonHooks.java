// Stand-in for the host's class, not the real one.
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class CommonHooks {
    public static boolean canEntityDestroy(Level p0, BlockPos p1, LivingEntity p2) { return false; }
}
