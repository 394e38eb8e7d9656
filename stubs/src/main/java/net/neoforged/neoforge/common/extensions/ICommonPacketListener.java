// Stand-in for NeoForge's interface, not the real one: a connection's listener, asked which payload channels it has.
package net.neoforged.neoforge.common.extensions;

public interface ICommonPacketListener {
}
