// Stand-in for NeoForge's class, not the real one: a kind of data attached to entities, with its default, codec and death rule.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final Codec<T> codec;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.codec = builder.codec;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> AttachmentType.Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    T createDefault() { return defaultValue.get(); }

    /** The codec used to save the value, or null when it is not saved. */
    Codec<T> codec() { return codec; }

    boolean copyOnDeath() { return copyOnDeath; }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public AttachmentType.Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** Copies the value to the new player entity on respawn after death; needs a codec. */
        public AttachmentType.Builder<T> copyOnDeath() {
            if (codec == null)
                throw new IllegalStateException("copyOnDeath requires a serializer");
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
