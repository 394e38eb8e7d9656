// Stand-in for the host's class, not the real one.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }
    protected boolean dead;
    public int deathTime;
    public boolean addEffect(MobEffectInstance p0) { return false; }
    public void die(DamageSource p0) {}
    public AttributeInstance getAttribute(Holder<Attribute> p0) { return null; }
    public Brain<?> getBrain() { return null; }
    public float getHealth() { return 0.0F; }
    public float getMaxHealth() { return 0.0F; }
    public boolean hasLineOfSight(Entity p0) { return false; }
    public boolean hurt(DamageSource p0, float p1) { return false; }
    public boolean isBaby() { return false; }
    public boolean isDeadOrDying() { return false; }
    public boolean isSleeping() { return false; }
    public void knockback(double p0, double p1, double p2) {}
    public void setHealth(float p0) {}
    public void swing(InteractionHand p0) {}
    protected void doPush(Entity p0) {}
}
