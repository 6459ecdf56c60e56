// Stand-in for the game's Block: the few blocks the stand-in server places, by name, with the light they give off.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

public class Block {
    private static final Map<String, Block> BY_NAME = new HashMap<>();

    static {
        new Block("air", 0);
        new Block("stone", 0);
        new Block("torch", 14);
        new Block("glowstone", 15);
        new Block("spawner", 0);
    }

    public final String name;
    public final int light;

    private Block(String name, int light) {
        this.name = name;
        this.light = light;
        BY_NAME.put(name, this);
    }

    /** The block of that name, or null. */
    public static Block byName(String name) {
        return BY_NAME.get(name);
    }
}
