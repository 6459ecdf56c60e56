/*
 * Mod entry point: registers the common config, hooks setup onto the mod event bus, and puts the
 * spawner event handler and itself on the Forge bus. During setup it moves files from the older
 * ./config/spawners folder into ./spawners and deserializes each file there into
 * EventHandler.DATA. On a save of the checked dimension it serializes the spawners queued in
 * EventHandler.NEW_DATA. Each spawner gets one .ser file named from its toString, the same name
 * the handler deletes when a record is removed.
 */
package io.github.sellera;

import io.github.sellera.core.event.EventHandler;
import io.github.sellera.data.Spawner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import net.minecraft.world.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(PlayerBasedSpawners.MOD_ID)
public class PlayerBasedSpawners
{
    public static final Logger LOGGER = LogManager.getLogger();
    public static final String MOD_ID = "playerbasedspawners";

    public PlayerBasedSpawners() {
        // Config.commonSpec is created in Config's static block, so referencing it here runs that
        // block before registration.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.commonSpec);
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        bus.addListener(this::setup);
        MinecraftForge.EVENT_BUS.register(new EventHandler());
        // Registering the instance is what lets the instance method onSaveWorld receive save
        // events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void setup(final FMLCommonSetupEvent event)
    {
        // Created first, because the migration below copies into this folder and the load step
        // lists it.
        File folder = new File("./spawners");
        if (!folder.exists()){
            folder.mkdir();
        }


        File oldFolder = new File("./config/spawners");
        if (oldFolder.exists()) {
            // Each file is deleted once it is copied; one whose copy failed stays here.
            for (File f : oldFolder.listFiles()) {
                try {
                    Files.copy(f.toPath(), Paths.get("./spawners/" + f.getName()), StandardCopyOption.REPLACE_EXISTING);
                    f.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // File.delete removes a directory only when it is empty, so the folder remains if any
            // copy failed.
            oldFolder.delete();
        }

        // listFiles returns null when the folder cannot be listed, and that case is treated like
        // an empty folder.
        File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        // An unreadable file is skipped, and loading goes on with the next one.
        for (File f : files) {
            try (FileInputStream fileIn = new FileInputStream(f); ObjectInputStream in = new ObjectInputStream(fileIn)) {
                // Each file in the folder is read as one serialized Spawner object.
                EventHandler.DATA.add((Spawner) in.readObject());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @SubscribeEvent
    public void onSaveWorld (WorldEvent.Save event) {
        // Save events fire per world; this check means only one dimension's save writes the queue.
        if (isOverworld(event.getWorld().func_230315_m_())) {
            // Only spawners changed since the last save are written. Entries already on disk are
            // kept as they are, and a spawner whose write failed stays in NEW_DATA for the next save.
            for (Spawner spawner: new ArrayList<>(EventHandler.NEW_DATA)) {
                // The loop runs over a copy, so removing each written spawner from NEW_DATA below
                // doesn't disturb the iteration.
                try (FileOutputStream fileOut = new FileOutputStream("./spawners/" + spawner.toString() + ".ser");
                     ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
                    out.writeObject(spawner);
                    out.close();
                    fileOut.close();
                    EventHandler.NEW_DATA.remove(spawner);
                    System.out.printf("Serialized data is saved in /run/spawners/" + spawner.toString() + ".ser\n");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Boolean isOverworld(DimensionType dimension) {
        return dimension.func_241510_j_();
    }
}
