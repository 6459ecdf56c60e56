// Stand-in for the game's Effect: the effects by numeric id, 1 to 32, with the game's names.
package net.minecraft.potion;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class Effect {
    private static final String[] NAMES = ("Speed,Slowness,Haste,Mining Fatigue,Strength,Instant Health,Instant Damage,"
            + "Jump Boost,Nausea,Regeneration,Resistance,Fire Resistance,Water Breathing,Invisibility,Blindness,"
            + "Night Vision,Hunger,Weakness,Poison,Wither,Health Boost,Absorption,Saturation,Glowing,Levitation,"
            + "Luck,Bad Luck,Slow Falling,Conduit Power,Dolphin's Grace,Bad Omen,Hero of the Village").split(",");
    private static final Effect[] BY_ID = new Effect[NAMES.length + 1];

    static {
        for (int id = 1; id < BY_ID.length; id++) {
            BY_ID[id] = new Effect(NAMES[id - 1]);
        }
    }

    private final String name;

    private Effect(String name) {
        this.name = name;
    }

    /** The effect of that id, or null. */
    public static Effect func_188412_a(int id) {
        return id > 0 && id < BY_ID.length ? BY_ID[id] : null;
    }

    public ITextComponent func_199286_c() {
        return new StringTextComponent(name);
    }
}
