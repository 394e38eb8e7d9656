// Stand-in for the host's class, not the real one.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class Registries {
    public static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = null;
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = null;
    public static final ResourceKey<Registry<Item>> ITEM = null;
    public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = null;
}
