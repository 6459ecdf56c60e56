/*
 * Drives the mod's Forge event handlers through the stub world that ModHarness builds. Each test
 * posts break, place, spawn-check, chat or save events on the Forge bus. It then checks the
 * event's result and what the event leaves behind: the player, the spawner, EventHandler.DATA and
 * the record file. The mod is loaded once for all tests, so a test changes config only through
 * set(), which ModHarness undoes afterwards. The two helpers here build a spawn check for the
 * spawner at POS and a player's placement at any position.
 */
package io.github.sellera;

import static net.minecraftforge.eventbus.api.Event.Result.DENY;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import io.github.sellera.core.event.EventHandler;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.spawner.AbstractSpawner;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class GameplayTest extends ModHarness {
    /**
     * ModHarness.reset puts a pig spawner at POS before every test, so this tile entity exists
     * unless a test puts a non-spawner block there.
     */
    private AbstractSpawner spawner() {
        return world.func_175625_s(POS).spawner;
    }

    /**
     * Posts the check made before a spawner spawns a mob and returns whatever result the handlers
     * left; DENY means the spawn is stopped, any other result lets it go.
     */
    private Event.Result spawn() {
        LivingSpawnEvent.CheckSpawn event = new LivingSpawnEvent.CheckSpawn(world, spawner(), SpawnReason.SPAWNER);
        post(event);
        return event.getResult();
    }

    /** Tells whether a block placed by a player stayed. */
    private boolean place(String name, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        // The block goes in before the event is posted, so a handler that knocks it off shows up
        // as a different block at pos; the placing player is a fresh "a" at 0 0 0 who is not in
        // the world's player list.
        world.setBlock(pos, Block.byName(name), null);
        post(new BlockEvent.EntityPlaceEvent(world, pos, world.func_180495_p(pos), new ServerPlayerEntity("a")));
        // Block.byName keeps one instance per name, so == is an identity check; air left by a
        // handler gives false.
        return world.func_180495_p(pos).func_177230_c() == Block.byName(name);
    }

    @Test
    void aPlayerBreaksASpawnerOnlyForHimselfAndOnce() {
        ServerPlayerEntity a = join("a", 0);
        // A first break is expected to be cancelled, so the spawner stays; the XP the event would
        // drop goes to the player, and the player is added to the spawner's record.
        BlockEvent.BreakEvent first = breakSpawner(a);
        assertTrue(first.isCanceled());
        assertEquals(first.getExpToDrop(), a.xp);
        assertTrue(EventHandler.DATA.get(0).hasPlayer(a.func_110124_au()));

        // A second break by the same player must add no XP and no effect: xp must still equal the
        // first drop, which fails if the reward is given twice.
        int effects = a.effects.size();
        assertTrue(breakSpawner(a).isCanceled());
        assertEquals(first.getExpToDrop(), a.xp);
        assertEquals(effects, a.effects.size());
    }

    @Test
    void onlySneakingWithTheItemBreaksASpawnerForGood() {
        ServerPlayerEntity a = join("a", 0);
        breakSpawner(a);
        // The save writes RECORD, so the later check that it is gone shows that the final break
        // deleted the file and did not merely skip writing it.
        save();
        a.sneaking = true;
        assertTrue(breakSpawner(a).isCanceled(), "sneaking without the item");
        a.sneaking = false;
        // holdPickaxe gives item id 585, the id these tests expect the default config to require.
        holdPickaxe(a);
        assertTrue(breakSpawner(a).isCanceled(), "the item without sneaking");
        a.sneaking = true;
        // Only sneaking and the item together let the break through; the record must then leave
        // both DATA and the disk.
        assertFalse(breakSpawner(a).isCanceled());
        assertTrue(EventHandler.DATA.isEmpty());
        assertFalse(RECORD.exists());
    }

    @Test
    void aCreativeBreakDeletesTheRecordAndKeepsTheSpawner() {
        ServerPlayerEntity a = join("a", 0);
        breakSpawner(a);
        save();
        // In creative the event is still expected to be cancelled, which keeps the block, while
        // the record is dropped from memory and from disk.
        a.creative = true;
        assertTrue(breakSpawner(a).isCanceled());
        assertTrue(EventHandler.DATA.isEmpty());
        assertFalse(RECORD.exists());
    }

    @Test
    void aFireworkSpawnerIsDelayedNotRecorded() {
        // Replaces the pig spawner with one whose mob id is a firework rocket; a break of it is
        // expected to set the delay to 5000 ticks and give the XP without recording the player.
        world.setBlock(POS, Blocks.field_150474_ac, "minecraft:firework_rocket");
        ServerPlayerEntity a = join("a", 0);
        BlockEvent.BreakEvent event = breakSpawner(a);
        assertTrue(event.isCanceled());
        assertEquals(5000, spawner().delay);
        assertEquals(event.getExpToDrop(), a.xp);
        assertTrue(EventHandler.DATA.isEmpty());
    }

    @Test
    void aSpawnerStopsWhenEveryPlayerInRangeHasBrokenIt() {
        ServerPlayerEntity a = join("a", 0);
        // Before any break the spawner has no record, so nothing may deny the spawn.
        assertNotEquals(DENY, spawn(), "no record");
        breakSpawner(a);
        // With "a" as the only player and already recorded, the spawn is denied and the delay is
        // set to 20, whatever it was before (300 here).
        spawner().delay = 300;
        assertEquals(DENY, spawn());
        assertEquals(20, spawner().delay);
        // With POS at x 0, x 16 is expected to be in range and x 17 out of it: b at 16 keeps the
        // spawner going, and moving b to 17 leaves no unrecorded player in range, so DENY comes
        // back.
        a.x = 17;
        ServerPlayerEntity b = join("b", 16);
        assertNotEquals(DENY, spawn(), "an unrecorded player in range");
        b.x = 17;
        assertEquals(DENY, spawn(), "an unrecorded player out of range");
    }

    @Test
    void aLightSourceNearASpawnerIsKnockedOff() {
        // |3| + |3| + |-2| = 8 = torch light 14 - maxLightValueOnSpawner 6
        assertFalse(place("torch", 3, 67, -2));
        // At 5 64 4 the sum of distances is 5 + 0 + 4 = 9, past the 8 that a torch at light 14
        // allows with the limit at 6.
        assertTrue(place("torch", 5, 64, 4), "outside the diamond");
        set(Config.COMMON.maxLightValueOnSpawner, 15);
        // With the limit at 15, the torch's 14 is under it, so even a torch one block away stays.
        assertTrue(place("torch", 1, 64, 0), "below maxLightValueOnSpawner");
        set(Config.COMMON.maxLightValueOnSpawner, 6);
        set(Config.COMMON.breakLightSources, false);
        // With the limit back at 6, 1 64 0 lies inside the diamond, so only breakLightSources =
        // false keeps the torch.
        assertTrue(place("torch", 1, 64, 0), "breakLightSources = false");
    }

    @Test
    void idTellsTheHeldItemAndIsHidden() {
        ServerPlayerEntity a = join("a", 0);
        holdPickaxe(a);
        // The stub ServerPlayerEntity prints each message to System.out, so the test captures
        // System.out and restores it in finally even when the post throws.
        PrintStream console = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown));
        try {
            // post returns true when a handler cancels the chat event, so "id" must be swallowed,
            // while "id please" must reach the chat as a normal message.
            assertTrue(post(new ServerChatEvent(a, "id")));
        } finally {
            System.setOut(console);
        }
        assertEquals("[to a] The id of the item is: 585", shown.toString().trim());
        assertFalse(post(new ServerChatEvent(a, "id please")));
    }

    @Test
    void theTrapPutsTwoBadEffectsWithinTheirBounds() {
        set(Config.COMMON.addBadEffectProbability, 1.0);
        set(Config.COMMON.secondBadEffectProbability, 1.0);
        set(Config.COMMON.maxDurationOfEffects, 3);
        set(Config.COMMON.potencyProbabilities, new ArrayList<>(Arrays.asList(0.0, 0.0, 1.0, 0.0, 0.0)));
        // With both chances at 1 and every potency chance on index 2, two effects are expected,
        // each with amplifier 2 and a duration of 40 to 59 ticks when maxDurationOfEffects is 3.
        ServerPlayerEntity a = join("a", 0);
        breakSpawner(a);
        assertEquals(2, a.effects.size());
        for (EffectInstance effect : a.effects) {
            assertEquals(2, effect.amplifier);
            assertTrue(effect.duration >= 40 && effect.duration < 60);
        }
    }

    @Test
    void trapListsFallBackToTheirDefaults() {
        set(Config.COMMON.addBadEffectProbability, 1.0);
        set(Config.COMMON.effects, new ArrayList<>(Arrays.asList(19, 2)));
        set(Config.COMMON.maxPotency, 3);
        // The two given ids stay first, and the list is expected to be filled out to five with 25,
        // 15 and 20, one for each of the five effect chances.
        breakSpawner(join("a", 0));
        assertEquals(Arrays.asList(19, 2, 25, 15, 20), Config.COMMON.effects.get());
        // the potency fallback leaves the effect chances alone
        assertEquals(Arrays.asList(0.3, 0.25, 0.2, 0.15, 0.1), Config.COMMON.effectProbabilities.get());

        set(Config.COMMON.effects, new ArrayList<>(Arrays.asList(99)));
        set(Config.COMMON.effectProbabilities, new ArrayList<>(Arrays.asList(1.0)));
        // No effect has id 99 (the stub's lookup gives null past 32), so the trap is expected to
        // fall back to Wither.
        ServerPlayerEntity b = join("b", 0);
        breakSpawner(b);
        assertEquals("Wither", b.effects.get(0).effect.func_199286_c().getString());
    }

    @Test
    void theConfigFileHoldsTheValuesAndAnEditChangesTheBreakRule() throws IOException {
        // ModHarness deletes this file before the first load, so it is expected to hold the spec's
        // comments and default values.
        String text = new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("[spawner_breaking]\n\t#True -> Player must use a certain item to break a spawner.\n\t#Default true\n\tmustUseItem = true"));
        assertTrue(text.contains("potencyProbabilities = [0.15, 0.35, 0.25, 0.15, 0.1]"));

        // Registering the spec again makes it re-read the edited file; the reload changes
        // mustUseItem for every later test, so undo sets it back to true.
        Files.write(CONFIG.toPath(), text.replace("mustUseItem = true", "mustUseItem = false").getBytes(StandardCharsets.UTF_8));
        undo.add(() -> Config.COMMON.mustUseItem.set(true));
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.commonSpec);
        ServerPlayerEntity a = join("a", 0);
        a.sneaking = true;
        // With mustUseItem false, sneaking alone now breaks the spawner for good.
        assertFalse(breakSpawner(a).isCanceled());
    }
}
