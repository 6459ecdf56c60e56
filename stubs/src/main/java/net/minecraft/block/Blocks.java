// Stand-in for the game's Blocks: only the spawner is called.
package net.minecraft.block;

public class Blocks {
    public static final Block field_150474_ac = Block.byName("spawner");
}
