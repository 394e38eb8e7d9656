/*
 * Carries a beam cue's center and phase from the server to nearby players, and keeps a client-side
 * list of short-lived beam effects built from received cues. accept checks each payload, replaces
 * any effect at the same spot or on another level, and adds a new one unless the phase is 2.
 * active prunes expired entries and hands back a snapshot, so callers read through it rather than
 * through EFFECTS.
 */
package dev.obrania.horror;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Short-lived beam cue; only the center and phase are sent. */
public record BeamPayload(double x, double y, double z, int phase) implements CustomPacketPayload {
    /**
     * Also sets the lifetime of phase 0 effects: 90 + 2 = 92 ticks.
     */
    public static final int WARNING_TICKS = 90;
    public static final Type<BeamPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("obrania", "beam"));
    /**
     * encode writes three doubles and then a VarInt phase; decode must read them back in exactly
     * that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BeamPayload> CODEC = new StreamCodec<>() {
        public BeamPayload decode(RegistryFriendlyByteBuf buf) {
            return new BeamPayload(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readVarInt());
        }

        public void encode(RegistryFriendlyByteBuf buf, BeamPayload payload) {
            buf.writeDouble(payload.x);
            buf.writeDouble(payload.y);
            buf.writeDouble(payload.z);
            buf.writeVarInt(payload.phase);
        }
    };

    @Override
    public Type<BeamPayload> type() {
        return TYPE;
    }

    public static void send(ServerLevel level, Vec3 center, int phase) {
        var payload = new BeamPayload(center.x, center.y, center.z, phase);
        for (var player : level.players()) {
            // Squared distance is compared to 96² = 9216, so only players within 96 blocks get the
            // cue, and only if their connection has this channel.
            if (player.position().distanceToSqr(center) <= 96.0 * 96.0
                    && NetworkRegistry.hasChannel(player.connection, TYPE.id())) {
                PacketDistributor.sendToPlayer(player, payload);
            }
        }
    }

    public record Effect(Level level, Vec3 center, long started, int phase) {
        public int lifetime() {
            // Phase 0 lasts 92 ticks and phase 1 lasts 18; phase 2 never becomes an Effect.
            return phase == 0 ? WARNING_TICKS + 2 : 18;
        }
    }

    /**
     * Shared by accept and active; entries are appended, so the first entry is the oldest.
     */
    private static final List<Effect> EFFECTS = new ArrayList<>();

    public static void accept(Level level, BeamPayload p) {
        // Drops cues with non-finite coordinates or a phase outside 0..2 before anything is
        // changed.
        if (!Double.isFinite(p.x) || !Double.isFinite(p.y) || !Double.isFinite(p.z)
                || p.phase < 0 || p.phase > 2) return;
        var center = new Vec3(p.x, p.y, p.z);
        // Clears entries from other levels and any within 0.1 blocks (squared 0.01) of the new
        // center, so a later phase replaces the earlier one at the same spot.
        EFFECTS.removeIf(e -> e.level != level || e.center.distanceToSqr(center) < 0.01);
        // Phase 2 only removes the matching effect.
        if (p.phase == 2) return;
        // Keeps at most 16 effects by dropping the oldest first.
        if (EFFECTS.size() >= 16) EFFECTS.removeFirst();
        EFFECTS.add(new Effect(level, center, level.getGameTime(), p.phase));
    }

    public static List<Effect> active(Level level) {
        // A null level clears everything. Otherwise an effect expires when elapsed time reaches
        // its lifetime, e.g. phase 1 started at 100 is gone at 118.
        EFFECTS.removeIf(e -> level == null || e.level != level || level.getGameTime() - e.started >= e.lifetime());
        return List.copyOf(EFFECTS);
    }
}
