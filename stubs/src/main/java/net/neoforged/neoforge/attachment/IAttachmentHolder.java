// Stand-in for NeoForge's interface, not the real one: read and write attachments by type or by its holder.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public interface IAttachmentHolder {
    /** The attached value; the type's default is created and stored on first read. */
    <T> T getData(AttachmentType<T> type);

    <T> boolean hasData(AttachmentType<T> type);

    /** Stores the value and returns the previous one, or null. */
    <T> T setData(AttachmentType<T> type, T value);

    default <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    default <T> boolean hasData(Supplier<AttachmentType<T>> type) { return hasData(type.get()); }

    default <T> T setData(Supplier<AttachmentType<T>> type, T value) { return setData(type.get(), value); }
}
