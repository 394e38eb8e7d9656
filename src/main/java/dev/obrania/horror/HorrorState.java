/*
 * Registers per-entity attachment slots for the horror effects and provides two helpers over them:
 * distorted reads state, and apply writes it from a numeric kind code plus a duration. Timed
 * effects are stored as absolute game-time deadlines built in apply, so they switch off on their
 * own once game time passes them, while the Boolean flags stay set until something overwrites
 * them. The DeferredRegister has to be attached to the mod event bus before any Supplier here is
 * resolved.
 */
package dev.obrania.horror;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Entity attachments under the "obrania" namespace. Each Long entry holds a game-time deadline: the
 * state is on while the deadline is later than the current game time, so the default 0 means off.
 */
public final class HorrorState {
    public static final DeferredRegister<AttachmentType<?>> REGISTER =
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "obrania");

    public static final Supplier<AttachmentType<Long>> DISTORT =
        REGISTER.register("distort_until", () -> AttachmentType.builder(() -> 0L).build());

    public static final Supplier<AttachmentType<Long>> GRABBED =
        REGISTER.register("grabbed_until", () -> AttachmentType.builder(() -> 0L).build());

    public static final Supplier<AttachmentType<Long>> REND =
        REGISTER.register("rend_until", () -> AttachmentType.builder(() -> 0L).build());

    public static final Supplier<AttachmentType<Long>> GLARE =
        REGISTER.register("glare_until", () -> AttachmentType.builder(() -> 0L).build());

    /**
     * Holds an entity id rather than a deadline; -1 is the empty value, and apply writes it back
     * whenever a grab ends.
     */
    public static final Supplier<AttachmentType<Integer>> GRABBER =
        REGISTER.register("grabber_id", () -> AttachmentType.builder(() -> -1).build());

    /**
     * The Boolean flags are built with a boolean codec, which lets NeoForge write them into the
     * entity's saved data.
     */
    public static final Supplier<AttachmentType<Boolean>> BLEEDING =
        REGISTER.register("bleeding_villager", () -> AttachmentType.builder(() -> false)
            .serialize(Codec.BOOL).build());

    public static final Supplier<AttachmentType<Boolean>> CURSED =
        REGISTER.register("cursed_golem", () -> AttachmentType.builder(() -> false)
            .serialize(Codec.BOOL).build());

    public static final Supplier<AttachmentType<Long>> ENCOUNTER =
        REGISTER.register("encounter_until", () -> AttachmentType.builder(() -> 0L).build());

    public static final Supplier<AttachmentType<Boolean>> FERAL =
        REGISTER.register("feral_animal", () -> AttachmentType.builder(() -> false)
            .serialize(Codec.BOOL).build());

    public static final Supplier<AttachmentType<Boolean>> TWISTED =
        REGISTER.register("twisted_monster", () -> AttachmentType.builder(() -> false)
            .serialize(Codec.BOOL).build());

    public static final Supplier<AttachmentType<Integer>> WORLD_STAGE =
        REGISTER.register("world_stage", () -> AttachmentType.builder(() -> 0).build());

    public static final Supplier<AttachmentType<AnimalMotion.State>> MOTION =
        REGISTER.register("animal_motion", () -> AttachmentType.builder(() -> AnimalMotion.State.REST).build());

    /**
     * An entity counts as distorted either lastingly, through the feral flag, or until its distort
     * deadline passes; Boolean.TRUE.equals keeps a null flag from throwing during unboxing.
     */
    public static boolean distorted(Entity entity) {
        return Boolean.TRUE.equals(entity.getData(FERAL))
            || entity.<Long>getData(DISTORT) > entity.level().getGameTime();
    }

    /**
     * Maps kind codes 0 to 12 onto attachment writes, and any other kind does nothing. Durations
     * are capped at 200 ticks before being added to game time, so at game time 1000 a duration of
     * 500 gives a deadline of 1200, while a negative duration gives a deadline equal to now, which
     * reads as already off.
     */
    public static void apply(Entity entity, int kind, int duration) {
        long until = entity.level().getGameTime() + Math.clamp(duration, 0, 200);
        switch (kind) {
            case 0 -> entity.setData(DISTORT, until);
            case 1 -> entity.setData(GRABBED, until);
            // Ending a grab clears both the deadline and the grabber id so no stale holder
            // remains; kind 2 does this before it starts the rend.
            case 2 -> {
                entity.setData(GRABBED, 0L);
                entity.setData(GRABBER, -1);
                entity.setData(REND, until);
            }
            case 3 -> {
                entity.setData(GRABBED, 0L);
                entity.setData(GRABBER, -1);
            }
            case 4 -> entity.setData(GLARE, until);
            case 5 -> entity.setData(GLARE, 0L);
            case 6 -> entity.setData(BLEEDING, true);
            case 7 -> entity.setData(CURSED, true);
            case 8 -> entity.setData(ENCOUNTER, until);
            case 9 -> entity.setData(FERAL, true);
            case 10 -> entity.setData(TWISTED, true);
            // Kind 11 reuses duration as a stage number clamped to 0..6, not as a time.
            case 11 -> entity.setData(WORLD_STAGE, Math.clamp(duration, 0, 6));
            case 12 -> {
                // Kind 12 keeps its deadline in persistent NBT instead of an attachment, capped at
                // BossVictory.QUIET_TICKS rather than 200.
                entity.getPersistentData().putLong("obrania_quiet_until",
                    entity.level().getGameTime() + Math.clamp(duration, 0, BossVictory.QUIET_TICKS));
            }
            default -> {
            }
        }
    }
}
