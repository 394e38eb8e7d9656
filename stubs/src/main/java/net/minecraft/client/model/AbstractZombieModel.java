// Stand-in for the host's class, not the real one.
package net.minecraft.client.model;

import net.minecraft.world.entity.monster.Monster;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class AbstractZombieModel<T extends Monster> extends HumanoidModel<T> {
    public void setupAnim(T p0, float p1, float p2, float p3, float p4, float p5) {}
}
