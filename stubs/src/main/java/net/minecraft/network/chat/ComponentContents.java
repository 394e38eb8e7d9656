// Stand-in for Minecraft's ComponentContents, not the real one: the own text of one component node.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The text this node shows, without its siblings. */
    String text();
}
