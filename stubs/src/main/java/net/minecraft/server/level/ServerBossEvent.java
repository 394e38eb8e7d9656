// Stand-in for Minecraft's ServerBossEvent, not the real one: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    /** Progress is kept between 0 and 1. */
    @Override
    public void setProgress(float progress) {
        super.setProgress(Math.clamp(progress, 0.0F, 1.0F));
    }

    /** The bar appears on the player's screen (its client follows it through the connection). */
    public void addPlayer(ServerPlayer player) {
        if (players.add(player) && player.connection.bossEvents.add(this)) System.out.println("[bossbar] + " + getName().getString());
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player) && player.connection.bossEvents.remove(this)) System.out.println("[bossbar] - " + getName().getString());
    }

    public void removeAllPlayers() {
        List.copyOf(players).forEach(this::removePlayer);
    }

    /** The players seeing the bar, unmodifiable. */
    public Collection<ServerPlayer> getPlayers() { return Collections.unmodifiableCollection(players); }
}
