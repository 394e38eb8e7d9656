/*
 * Registers three per-player data attachments: a saved karma count limited to 0 or more, a saved
 * HUD switch that starts on, and an unsaved note of the last karma value sent to the client.
 */
package dev.obrania;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class KarmaAttachments {
    public static final DeferredRegister<AttachmentType<?>> REGISTER =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, Obrania.ID);

    public static final Supplier<AttachmentType<Integer>> KARMA = REGISTER.register("karma",
            () -> AttachmentType.builder(() -> 0).serialize(Codec.intRange(0, Integer.MAX_VALUE)).copyOnDeath().build());

    public static final Supplier<AttachmentType<Boolean>> HUD = REGISTER.register("hud",
            () -> AttachmentType.builder(() -> true).serialize(Codec.BOOL).copyOnDeath().build());

    /**
     * This has no serializer and no copyOnDeath, so it falls back to -1 after loading and on a new
     * player object. Karma is never below 0, so -1 matches no real value and forces the next HUD
     * sync.
     */
    public static final Supplier<AttachmentType<Integer>> HUD_SENT = REGISTER.register("hud_sent",
            () -> AttachmentType.builder(() -> -1).build());
}
