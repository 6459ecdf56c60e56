// Stand-in for the game's Item: one instance a numeric id; 0 is air.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<Integer, Item> BY_ID = new HashMap<>();

    private final int id;

    private Item(int id) {
        this.id = id;
    }

    /**
     * Any id makes an item here; the game gives air for an unknown id.
     */
    public static Item func_150899_d(int id) {
        return BY_ID.computeIfAbsent(id, Item::new);
    }

    public static int func_150891_b(Item item) {
        return item.id;
    }
}
