// Stand-in for DataFixerUpper's Codec, not the real one: converts a value to an NBT tag and back.
package com.mojang.serialization;

import com.mojang.serialization.codecs.PrimitiveCodec;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    DataResult<Tag> encodeStart(A value);

    DataResult<A> parse(Tag tag);

    /** Booleans are stored as a byte 0 or 1; any number tag reads back as "not zero". */
    PrimitiveCodec<Boolean> BOOL = new PrimitiveCodec<>() {
        @Override
        public DataResult<Tag> encodeStart(Boolean value) { return DataResult.success(new ByteTag((byte) (value ? 1 : 0))); }

        @Override
        public DataResult<Boolean> parse(Tag tag) {
            return tag instanceof NumericTag n ? DataResult.success(n.getAsDouble() != 0) : DataResult.error("Not a number: " + tag);
        }
    };

    /** An int codec that fails, both ways, for values outside [min, max]. */
    static Codec<Integer> intRange(int min, int max) {
        return new Codec<>() {
            @Override
            public DataResult<Tag> encodeStart(Integer value) {
                return value >= min && value <= max ? DataResult.success(new IntTag(value)) : DataResult.error(outside(value));
            }

            @Override
            public DataResult<Integer> parse(Tag tag) {
                if (!(tag instanceof NumericTag n)) return DataResult.error("Not a number: " + tag);
                int value = n.getAsInt();
                return value >= min && value <= max ? DataResult.success(value) : DataResult.error(outside(value));
            }

            private String outside(int value) { return "Value " + value + " outside of range [" + min + ":" + max + "]"; }
        };
    }
}
