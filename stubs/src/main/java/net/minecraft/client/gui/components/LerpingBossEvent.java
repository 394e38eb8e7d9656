// Stand-in for Minecraft's LerpingBossEvent, not the real one: the client's copy of a boss bar. The game
// eases a progress change over 100 ms of wall time; the stand-in shows it at once, so frames repeat.
package net.minecraft.client.gui.components;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class LerpingBossEvent extends BossEvent {
    public LerpingBossEvent(UUID id, Component name, float progress, BossEvent.BossBarColor color,
                            BossEvent.BossBarOverlay overlay) {
        super(id, name, color, overlay);
        setProgress(progress);
    }
}
