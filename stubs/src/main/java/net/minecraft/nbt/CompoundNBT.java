// Stand-in for the game's CompoundNBT: named tags; a missing one reads as 0, "" or an empty compound.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundNBT extends HashMap<String, Object> {
    public int func_74762_e(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void func_74777_a(String key, short value) {
        put(key, value);
    }

    public CompoundNBT func_74775_l(String key) {
        Object value = get(key);
        return value instanceof CompoundNBT ? (CompoundNBT) value : new CompoundNBT();
    }

    public String func_74779_i(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : "";
    }
}
