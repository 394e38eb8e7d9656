// Stand-in for the host's class, not the real one.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class DamageSources {
    public DamageSource indirectMagic(Entity p0, Entity p1) { return null; }
    public DamageSource magic() { return null; }
    public DamageSource mobAttack(LivingEntity p0) { return null; }
    public DamageSource playerAttack(Player p0) { return null; }
}
