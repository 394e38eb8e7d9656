// Stand-in for Minecraft's LevelRenderer, not the real one: no chunk meshes, only a count of the
// full rebuilds asked for.
package net.minecraft.client.renderer;

public class LevelRenderer {
    private int rebuilds;

    /** Asks for every chunk mesh to be built again (block colours are read then). */
    public void allChanged() { rebuilds++; }

    public int rebuilds() { return rebuilds; }
}
