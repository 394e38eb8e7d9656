// Stand-in for Minecraft's MobSpawnType, not the real one: why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, COMMAND
}
