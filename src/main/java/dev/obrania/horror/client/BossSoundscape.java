/*
 * Each client tick finds the nearest living boss within 128 blocks of a living, non-spectator
 * player and keeps one looping drone sound bound to it. The sound instance sets its own volume and
 * pitch every tick and stops itself when the player or boss no longer qualifies. The static tick
 * discards and replaces the instance when the level changes, the target boss changes, the sound
 * has stopped, or a check every 100 ticks finds the sound manager no longer playing it.
 */
package dev.obrania.horror.client;

import dev.obrania.horror.BossAudio;
import dev.obrania.horror.BossPattern;
import dev.obrania.horror.GeumrubolmoEntity;

import java.util.Comparator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "obrania", value = Dist.CLIENT)
public final class BossSoundscape {
    private static VoidBed bed;
    /**
     * Stored only for reference comparison with the current client level.
     */
    private static Object level;
    private static int retryTicks;

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        var mc = Minecraft.getInstance();
        // A level change, including leaving to null, stops the old drone before any other check.
        if (mc.level != level) {
            if (bed != null) mc.getSoundManager().stop(bed);
            bed = null;
            level = mc.level;
            retryTicks = 0;
        }

        // While paused nothing runs, so the retry counter does not advance.
        if (mc.level == null || mc.player == null || mc.isPaused()) return;
        GeumrubolmoEntity boss = mc.player.isAlive() && !mc.player.isSpectator()
                ? mc.level.getEntitiesOfClass(GeumrubolmoEntity.class,
                        mc.player.getBoundingBox().inflate(128.0),
                        e -> e.isAlive()).stream()
                        .min(Comparator.comparingDouble(mc.player::distanceToSqr))
                        .orElse(null)
                : null;
        // The target is compared by reference, so a different nearest boss restarts the drone.
        if (bed != null && (bed.boss != boss || bed.isStopped())) {
            mc.getSoundManager().stop(bed);
            bed = null;
            retryTicks = 0;
        }
        if (boss == null) return;
        if (bed == null) {
            bed = new VoidBed(boss);
            mc.getSoundManager().play(bed);
            retryTicks = 0;
        } else if (++retryTicks >= 100) {
            retryTicks = 0;
            if (!mc.getSoundManager().isActive(bed)) {
                mc.getSoundManager().stop(bed);
                bed = new VoidBed(boss);
                mc.getSoundManager().play(bed);
            }
        }
    }

    private static final class VoidBed extends AbstractTickableSoundInstance {
        final GeumrubolmoEntity boss;

        VoidBed(GeumrubolmoEntity boss) {
            // Starts almost silent, with relative position and no attenuation, so loudness depends
            // only on the volume set in tick.
            super(BossAudio.VOID_DRONE.get(), SoundSource.HOSTILE, RandomSource.create());
            this.boss = boss;
            this.looping = true;
            this.delay = 0;
            this.relative = true;
            this.attenuation = SoundInstance.Attenuation.NONE;
            this.volume = 0.001f;
        }

        @Override
        public boolean canStartSilent() {
            return true;
        }

        @Override
        public void tick() {
            var mc = Minecraft.getInstance();
            if (mc.player == null || !mc.player.isAlive() || mc.player.isSpectator()
                    || mc.level != boss.level() || !boss.isAlive() || boss.isRemoved()) {
                stop();
                return;
            }
            float distance = mc.player.distanceTo(boss);
            if (distance > 128f) {
                stop();
                return;
            }
            // presence is 1 within 48 blocks and falls linearly to 0 at 128; for example, 88
            // blocks gives 0.5.
            float presence = Math.clamp((128f - distance) / 80f, 0f, 1f);
            // Base gain grows with phase, e.g. phase 2 gives 0.37 times presence; any pattern
            // other than REST cuts it to 40%.
            float gain = (0.3f + 0.035f * boss.phase()) * presence;
            if (boss.pattern() != BossPattern.REST) gain *= 0.4f;
            // During REST with pressureMode 1, between pattern ticks 15 and 65, the drone nearly
            // drops out.
            if (boss.pattern() == BossPattern.REST && boss.pressureMode() == 1
                    && boss.patternAge() > 15 && boss.patternAge() < 65)
                gain *= 0.04f;
            // Moves 9% of the way toward the target gain each tick, smoothing every change.
            volume += (gain - volume) * 0.09f;
            // Pitch rises 0.018 per phase from a base of 0.93.
            pitch = 0.93f + boss.phase() * 0.018f;
        }
    }
}
