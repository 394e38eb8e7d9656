// Stand-in for Minecraft's interface, not the real one.
package net.minecraft.core;

public interface HolderLookup {
    /** Access to the registries, handed to saving and loading code. */
    interface Provider {
    }
}
