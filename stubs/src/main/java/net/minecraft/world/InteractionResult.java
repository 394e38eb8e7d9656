// Stand-in for Minecraft's InteractionResult, not the real one: the outcome of a right-click.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
