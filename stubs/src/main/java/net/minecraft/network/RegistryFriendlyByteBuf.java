// Stand-in for Minecraft's RegistryFriendlyByteBuf, not the real one: the buffer payloads are encoded into.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
