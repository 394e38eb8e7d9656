/*
 * Registers the mod's boss sound events through one deferred register and picks a warning sound
 * for each boss pattern. Each public holder is created by cue during class initialization, so they
 * all exist before REGISTER is attached to the mod bus. warning calls get on the holders, so it
 * must only run after registration has finished.
 */
package dev.obrania.horror;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class BossAudio {
    /**
     * Every holder in this class is registered here under the obrania namespace.
     */
    public static final DeferredRegister<SoundEvent> REGISTER = DeferredRegister.create(Registries.SOUND_EVENT, "obrania");

    /**
     * Each cue is registered as obrania:<id> with a fixed hearing range of 128 blocks. The holder
     * resolves only after REGISTER has been attached to the mod bus.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> cue(String id) {
        return REGISTER.register(id, () -> SoundEvent.createFixedRangeEvent(
                ResourceLocation.fromNamespaceAndPath("obrania", id), 128.0F));
    }

    public static final DeferredHolder<SoundEvent, SoundEvent> APPARITION = cue("apparition");

    /**
     * Several holders are declared in one statement, and field names differ from their ids:
     * PALM_HIT is palm_impact and BEAM_HIT is beam_impact.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> AWAKEN =
            cue("boss_awaken"),
            SUMMON = cue("boss_summon"),
            PALM_WARN = cue("palm_warning"),
            PALM_HIT = cue("palm_impact"),
            BEAM_WARN = cue("beam_warning"),
            BEAM_HIT = cue("beam_impact"),
            RING = cue("boss_ring"),
            GAZE = cue("boss_gaze"),
            DEATH = cue("boss_death");

    /**
     * TEAR (sky_tear) doubles as the INTRO warning below.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> TEAR = cue("sky_tear");
    public static final DeferredHolder<SoundEvent, SoundEvent> SEAL = cue("sky_seal");
    public static final DeferredHolder<SoundEvent, SoundEvent> CHANT = cue("abyss_chant");
    public static final DeferredHolder<SoundEvent, SoundEvent> STORM = cue("storm_charge");
    public static final DeferredHolder<SoundEvent, SoundEvent> THUNDER = cue("thunder_chain");
    public static final DeferredHolder<SoundEvent, SoundEvent> EARTH = cue("earth_rend");
    public static final DeferredHolder<SoundEvent, SoundEvent> CHOIR = cue("choir_summon");
    public static final DeferredHolder<SoundEvent, SoundEvent> LAMENT = cue("villager_lament");
    public static final DeferredHolder<SoundEvent, SoundEvent> OMEN = cue("omen_pulse");
    public static final DeferredHolder<SoundEvent, SoundEvent> VOID_DRONE = cue("void_drone");
    public static final DeferredHolder<SoundEvent, SoundEvent> DISTANT_THOUGHT = cue("distant_thought");
    public static final DeferredHolder<SoundEvent, SoundEvent> WORLD_INHALE = cue("world_inhale");
    public static final DeferredHolder<SoundEvent, SoundEvent> RETINUE_WAKE = cue("retinue_wake");
    public static final DeferredHolder<SoundEvent, SoundEvent> HELL = cue("hell_voices");
    public static final DeferredHolder<SoundEvent, SoundEvent> FLESH_REND = cue("flesh_rend");
    public static final DeferredHolder<SoundEvent, SoundEvent> LAUGH = cue("deity_laugh");
    public static final DeferredHolder<SoundEvent, SoundEvent> SWALLOW = cue("maw_swallow");

    /**
     * In the case labels, RING and GAZE name BossPattern constants; in the arms they name this
     * class's holder fields.
     */
    public static SoundEvent warning(BossPattern action) {
        return switch (action) {
            case INTRO -> TEAR.get();
            case SUMMON -> CHOIR.get();
            case PALMS -> PALM_WARN.get();
            case BEAM -> BEAM_WARN.get();
            case RING -> RING.get();
            case GAZE -> GAZE.get();
            // Any pattern not listed above, such as one not in this switch, falls back to the
            // awaken cue.
            default -> AWAKEN.get();
        };
    }
}
