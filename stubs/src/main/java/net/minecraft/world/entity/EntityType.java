// Stand-in for the host's class, not the real one.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> ARMADILLO = null;
    public static final EntityType<Mob> AXOLOTL = null;
    public static final EntityType<Bat> BAT = null;
    public static final EntityType<Mob> BEE = null;
    public static final EntityType<Mob> CAMEL = null;
    public static final EntityType<Mob> CAT = null;
    public static final EntityType<Chicken> CHICKEN = null;
    public static final EntityType<Mob> COD = null;
    public static final EntityType<Cow> COW = null;
    public static final EntityType<Mob> DOLPHIN = null;
    public static final EntityType<Mob> DONKEY = null;
    public static final EntityType<Mob> FOX = null;
    public static final EntityType<Mob> FROG = null;
    public static final EntityType<Mob> GLOW_SQUID = null;
    public static final EntityType<Mob> GOAT = null;
    public static final EntityType<Hoglin> HOGLIN = null;
    public static final EntityType<Mob> HORSE = null;
    public static final EntityType<IronGolem> IRON_GOLEM = null;
    public static final EntityType<Mob> LLAMA = null;
    public static final EntityType<Mob> MOOSHROOM = null;
    public static final EntityType<Mob> MULE = null;
    public static final EntityType<Mob> OCELOT = null;
    public static final EntityType<Mob> PANDA = null;
    public static final EntityType<Mob> PARROT = null;
    public static final EntityType<Pig> PIG = null;
    public static final EntityType<Mob> POLAR_BEAR = null;
    public static final EntityType<Mob> PUFFERFISH = null;
    public static final EntityType<Rabbit> RABBIT = null;
    public static final EntityType<Mob> SALMON = null;
    public static final EntityType<Sheep> SHEEP = null;
    public static final EntityType<Skeleton> SKELETON = null;
    public static final EntityType<Mob> SKELETON_HORSE = null;
    public static final EntityType<Mob> SNIFFER = null;
    public static final EntityType<Mob> SQUID = null;
    public static final EntityType<Mob> STRIDER = null;
    public static final EntityType<Mob> TADPOLE = null;
    public static final EntityType<Mob> TRADER_LLAMA = null;
    public static final EntityType<Mob> TROPICAL_FISH = null;
    public static final EntityType<Mob> TURTLE = null;
    public static final EntityType<Villager> VILLAGER = null;
    public static final EntityType<Mob> WOLF = null;
    public static final EntityType<Mob> ZOGLIN = null;
    public static final EntityType<Zombie> ZOMBIE = null;
    public static final EntityType<Mob> ZOMBIE_HORSE = null;
    public T create(Level p0) { return null; }
    public boolean isBlockDangerous(BlockState p0) { return false; }
    public static class Builder<T extends Entity> {
        public EntityType<T> build(String p0) { return null; }
        public EntityType.Builder<T> clientTrackingRange(int p0) { return null; }
        public EntityType.Builder<T> eyeHeight(float p0) { return null; }
        public EntityType.Builder<T> fireImmune() { return null; }
        public static <T extends Entity> EntityType.Builder<T> of(EntityType.EntityFactory<T> p0, MobCategory p1) { return null; }
        public EntityType.Builder<T> sized(float p0, float p1) { return null; }
        public EntityType.Builder<T> updateInterval(int p0) { return null; }
    }
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> p0, Level p1);
    }
}
