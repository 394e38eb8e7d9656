// Stand-in for Minecraft's class, not the real one.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
