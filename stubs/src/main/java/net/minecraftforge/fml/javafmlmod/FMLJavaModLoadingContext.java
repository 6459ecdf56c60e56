// Stand-in for the mod loader's FMLJavaModLoadingContext, with the one call that loads a mod.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Builds the mod from its @Mod class with a bus of its own, then runs its common setup. */
    public static Object load(Class<?> modClass) throws ReflectiveOperationException {
        ModLoadingContext.get().modId = modClass.getAnnotation(Mod.class).value();
        INSTANCE.modEventBus = new EventBus();
        Object mod = modClass.getConstructor().newInstance();
        // Setup runs at once; the loader first constructs every mod.
        INSTANCE.modEventBus.post(new FMLCommonSetupEvent());
        return mod;
    }
}
