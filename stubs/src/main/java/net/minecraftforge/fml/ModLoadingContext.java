// Stand-in for the mod loader's ModLoadingContext: the mod being loaded and its configs.
package net.minecraftforge.fml;

import java.io.File;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /** The mod whose constructor runs now; set by the loader. */
    public String modId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Reads and writes back config/MODID-TYPE.toml, relative to the folder the game runs in. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Reads at once; the loader only registers the spec here.
        spec.load(new File("config/" + modId + "-" + type.name().toLowerCase() + ".toml"));
    }
}
