// Stand-in for the game's DimensionType: the mod reads func_241510_j_ as "is the overworld".
package net.minecraft.world;

public class DimensionType {
    private final boolean overworld;

    public DimensionType(boolean overworld) {
        this.overworld = overworld;
    }

    public boolean func_241510_j_() {
        return overworld;
    }
}
