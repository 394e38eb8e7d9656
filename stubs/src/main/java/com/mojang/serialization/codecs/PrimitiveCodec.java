// Stand-in for DataFixerUpper's PrimitiveCodec, not the real one: the codec of a single plain value.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

public interface PrimitiveCodec<A> extends Codec<A> {
}
