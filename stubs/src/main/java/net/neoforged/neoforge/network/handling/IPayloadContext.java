// Stand-in for NeoForge's interface, not the real one: what a payload handler knows about where the payload arrived.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The player on the receiving side (on the client, the local player). */
    Player player();
}
