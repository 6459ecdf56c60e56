// Stand-in for the game's SpawnReason: only a spawner's spawns are posted here.
package net.minecraft.entity;

public enum SpawnReason {
    SPAWNER
}
