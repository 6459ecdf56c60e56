/*
 * Resets the mod's static state and its record folders before each test and gives subclasses
 * helpers that build players and post Forge events on the shared bus. The world is replaced for
 * each test, while DATA and NEW_DATA are cleared, the old config/spawners folder is removed and
 * the spawners folder is emptied. Each set() puts its restore at the front of undo, so restore
 * runs restores newest first and every value ends at what it held before the test.
 */
package io.github.sellera;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.github.sellera.core.event.EventHandler;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Loads the mod once per JVM, as the stand-in server does, and gives each test a world with a spawner at POS. */
abstract class ModHarness {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * The file the tests expect the mod to write for the spawner at POS, 0 64 0.
     */
    static final File RECORD = new File("spawners/0640.ser");
    static final File CONFIG = new File("config/playerbasedspawners-common.toml");
    /**
     * Static, because JUnit makes a new instance for each test while the mod's handlers stay on
     * the bus for the whole JVM.
     */
    private static boolean loaded;

    final List<Runnable> undo = new ArrayList<>();
    World world;

    @BeforeEach
    void reset() throws ReflectiveOperationException {
        if (!loaded) {
            // Removing the config before the first load makes the mod write it from its defaults.
            CONFIG.delete();
            FMLJavaModLoadingContext.load(PlayerBasedSpawners.class);
            loaded = true;
        }
        EventHandler.DATA.clear();
        EventHandler.NEW_DATA.clear();
        // Both the current record folder and the old config/spawners one are removed, then
        // spawners is made empty again, because RecordsTest creates files straight in it.
        delete(new File("spawners"));
        delete(new File("config/spawners"));
        new File("spawners").mkdir();
        world = new World(new DimensionType(true));
        world.setBlock(POS, Blocks.field_150474_ac, null);
    }

    @AfterEach
    void restore() {
        undo.forEach(Runnable::run);
    }

    static void delete(File file) {
        // Only a directory is listed; a plain file or a missing path gets an empty array, and its
        // delete result is ignored.
        for (File child : file.isDirectory() ? file.listFiles() : new File[0]) {
            delete(child);
        }
        file.delete();
    }

    /** Sets a config value for this test only. */
    <T> void set(ForgeConfigSpec.ConfigValue<T> value, T to) {
        T old = value.get();
        // Inserting at the front undoes repeated sets in reverse: starting from 6, set 15 then set
        // 6 gives undo [restore 15, restore 6], which ends at 6.
        undo.add(0, () -> value.set(old));
        value.set(to);
    }

    ServerPlayerEntity join(String name, double x) {
        ServerPlayerEntity player = new ServerPlayerEntity(name);
        // Players stand at y 64 and z 0 like POS, so x alone gives their distance from the
        // spawner.
        player.x = x;
        player.y = 64;
        world.players.add(player);
        return player;
    }

    static void holdPickaxe(PlayerEntity player) {
        player.mainHand = new ItemStack(Item.func_150899_d(585));
    }

    BlockEvent.BreakEvent breakSpawner(PlayerEntity player) {
        // The harness never removes the block itself, so a break that goes through shows only as
        // an event that is not cancelled.
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(world, POS, world.func_180495_p(POS), player);
        post(event);
        return event;
    }

    static boolean post(Event event) {
        // Returns true when a handler cancelled the event.
        return MinecraftForge.EVENT_BUS.post(event);
    }

    void save() {
        // This world's dimension is the overworld, the only one whose save the tests expect to
        // write records.
        post(new WorldEvent.Save(world));
    }
}
