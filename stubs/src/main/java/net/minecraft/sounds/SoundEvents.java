// Stand-in for the host's class, not the real one.
package net.minecraft.sounds;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.CompletableFuture;
import io.netty.buffer.ByteBuf;
import net.neoforged.bus.api.*;
import org.slf4j.Logger;

public class SoundEvents {
    public static final SoundEvent ELDER_GUARDIAN_CURSE = null;
    public static final SoundEvent IRON_GOLEM_DAMAGE = null;
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = null;
    public static final SoundEvent PLAYER_ATTACK_KNOCKBACK = null;
}
