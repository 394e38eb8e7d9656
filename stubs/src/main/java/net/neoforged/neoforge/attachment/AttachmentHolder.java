// Stand-in for NeoForge's class, not the real one: keeps attachment values in a map and saves the serializable ones.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds at most one value per attachment type, in insertion order. getData stores the type's
 * default on first read. Saving and copy-on-death both use serialize, which writes each
 * codec-backed value under its registry id; deserializeAttachments decodes entries back through
 * the same codec.
 */
public abstract class AttachmentHolder implements IAttachmentHolder {
    private static final Logger LOGGER = LoggerFactory.getLogger(AttachmentHolder.class);
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    @Override
    public <T> boolean hasData(AttachmentType<T> type) {
        return attachments.containsKey(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) {
        return (T) attachments.put(type, Objects.requireNonNull(value));
    }

    /** The attachments that have a codec, keyed by their registry id. */
    public CompoundTag serializeAttachments() {
        return serialize(type -> true);
    }

    /** Reads attachments saved by serializeAttachments; an entry that fails to decode is skipped. */
    public void deserializeAttachments(CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type == null || type.codec() == null) {
                LOGGER.warn("Skipping unknown attachment {}", key);
                continue;
            }
            read(type, tag.get(key), key);
        }
    }

    /** On respawn after death: copies the copyOnDeath attachments, through their codecs, to the new entity. */
    public static void copyOnDeath(AttachmentHolder from, AttachmentHolder to) {
        to.deserializeAttachments(from.serialize(AttachmentType::copyOnDeath));
    }

    private CompoundTag serialize(Predicate<AttachmentType<?>> filter) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<AttachmentType<?>, Object> entry : attachments.entrySet()) {
            AttachmentType<?> type = entry.getKey();
            if (type.codec() == null || !filter.test(type))
                continue;
            ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            DataResult<Tag> encoded = encode(type, entry.getValue());
            if (id != null && encoded.isSuccess())
                tag.put(id.toString(), encoded.result().orElseThrow());
            else
                LOGGER.error("Failed to save attachment {}: {}", id, encoded.error().orElse("not registered"));
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> DataResult<Tag> encode(AttachmentType<T> type, Object value) {
        return type.codec().encodeStart((T) value);
    }

    private <T> void read(AttachmentType<T> type, Tag value, String key) {
        Codec<T> codec = type.codec();
        DataResult<T> decoded = codec.parse(value);
        if (decoded.isSuccess())
            attachments.put(type, decoded.result().orElseThrow());
        else
            LOGGER.error("Failed to load attachment {}: {}", key, decoded.error().orElse(""));
    }
}
