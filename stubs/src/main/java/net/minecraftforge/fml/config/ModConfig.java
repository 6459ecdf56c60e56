// Stand-in for the mod loader's ModConfig: only its Type is called.
package net.minecraftforge.fml.config;

public class ModConfig {
    /**
     * Only COMMON here; the loader also has CLIENT and SERVER.
     */
    public enum Type { COMMON }
}
