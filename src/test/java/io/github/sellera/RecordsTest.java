/*
 * Checks how spawner records move between disk and memory. The common-setup event loads them into
 * EventHandler.DATA, and an overworld save writes the changed ones. Records are Java-serialized
 * Spawner objects, and write() makes such files directly to give setup something to read or move.
 * setup() posts FMLCommonSetupEvent on the mod bus, so a test can clear DATA and run it again to
 * see what a save left on disk.
 */
package io.github.sellera;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.UUID;

import io.github.sellera.core.event.EventHandler;
import io.github.sellera.data.Spawner;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.junit.jupiter.api.Test;

class RecordsTest extends ModHarness {
    /**
     * Each file holds one Spawner at x 0 0 with a random player UUID, the form the mod's setup
     * reads back.
     */
    private static void write(File file, int x) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new Spawner(new BlockPos(x, 0, 0), UUID.randomUUID()));
        }
    }

    private static void setup() {
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
    }

    @Test
    void setupMovesOldRecordsAndLoadsEveryReadableOne() throws IOException {
        File old = new File("config/spawners");
        old.mkdirs();
        write(new File(old, "1.ser"), 1);
        // The three files are made empty first, because which one turns out unreadable depends on
        // the order listFiles returns them in.
        for (String name : new String[] {"2.ser", "3.ser", "4.ser"}) {
            new File("spawners", name).createNewFile();
        }
        // The first of them in the folder's own order is unreadable, so the others come after it.
        File[] listed = new File("spawners").listFiles();
        Files.write(listed[0].toPath(), "not a record".getBytes());
        write(listed[1], 2);
        write(listed[2], 3);
        // A copy that fails: its target is a folder that isn't empty.
        write(new File(old, "5.ser"), 5);
        // Making spawners/5.ser a folder that holds a folder makes the move of the old 5.ser fail.
        new File("spawners/5.ser/x").mkdirs();

        setup();

        // Three records load: the moved 1.ser and the two written here; the text file and the old
        // 5.ser are not loaded.
        assertEquals(3, EventHandler.DATA.size());
        assertTrue(new File("spawners/1.ser").isFile());
        assertFalse(new File(old, "1.ser").exists());
        assertTrue(new File(old, "5.ser").isFile(), "a record whose copy failed stays where it was");
    }

    @Test
    void anOverworldSaveWritesEachChangedSpawner() {
        ServerPlayerEntity a = join("a", 0);
        breakSpawner(a);
        // A world whose dimension is not the overworld, so its save must write no file.
        post(new WorldEvent.Save(new World(new DimensionType(false))));
        assertFalse(RECORD.exists(), "a save of the nether writes nothing");

        save();
        // Clearing DATA and running setup again reloads from disk; an empty NEW_DATA shows that
        // the save also cleared its pending changes.
        EventHandler.DATA.clear();
        setup();

        assertTrue(EventHandler.NEW_DATA.isEmpty());
        assertTrue(EventHandler.DATA.get(0).hasPlayer(a.func_110124_au()));
    }

    @Test
    void aFailedWriteIsWrittenAtTheNextSave() {
        breakSpawner(join("a", 0));
        // A folder at RECORD's path makes the first write fail; after it is removed, the next save
        // must still write the record.
        RECORD.mkdir();
        save();
        RECORD.delete();
        save();
        assertTrue(RECORD.isFile());
    }

    @Test
    void aRecordBrokenForGoodAfterTwoPlayersDoesNotComeBack() {
        breakSpawner(join("a", 0));
        ServerPlayerEntity b = join("b", 0);
        breakSpawner(b);
        b.sneaking = true;
        holdPickaxe(b);
        // b breaks for good after two players changed the record, and no file may appear at the
        // next save.
        breakSpawner(b);
        save();
        assertFalse(RECORD.exists());
    }
}
