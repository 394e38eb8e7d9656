// Stand-in for Minecraft's EntityDataSerializer, not the real one: knows how to copy one kind of synched value.
package net.minecraft.network.syncher;

@FunctionalInterface
public interface EntityDataSerializer<T> {
    /** A copy the receiver can keep; immutable values are returned as they are. */
    T copy(T value);
}
