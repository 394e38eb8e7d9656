// Stand-in for Minecraft's Screen, not the real one: an open menu; the mod only checks whether one is open.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
