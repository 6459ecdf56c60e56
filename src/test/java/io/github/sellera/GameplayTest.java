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
    @Test
    void trapListsFallBackToTheirDefaults() {
        set(Config.COMMON.addBadEffectProbability, 1.0);
        set(Config.COMMON.effects, new ArrayList<>(Arrays.asList(19, 2)));
        set(Config.COMMON.maxPotency, 3);
        breakSpawner(join("a", 0));
        assertEquals(Arrays.asList(19, 2, 25, 15, 20), Config.COMMON.effects.get());
        // the potency fallback leaves the effect chances alone
        assertEquals(Arrays.asList(0.3, 0.25, 0.2, 0.15, 0.1), Config.COMMON.effectProbabilities.get());

        set(Config.COMMON.effects, new ArrayList<>(Arrays.asList(99)));
        set(Config.COMMON.effectProbabilities, new ArrayList<>(Arrays.asList(1.0)));
        ServerPlayerEntity b = join("b", 0);
        breakSpawner(b);
        assertEquals("Wither", b.effects.get(0).effect.func_199286_c().getString());
    }

    @Test
    void theConfigFileHoldsTheValuesAndAnEditChangesTheBreakRule() throws IOException {
        String text = new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("[spawner_breaking]\n\t#True -> Player must use a certain item to break a spawner.\n\t#Default true\n\tmustUseItem = true"));
        assertTrue(text.contains("potencyProbabilities = [0.15, 0.35, 0.25, 0.15, 0.1]"));

        Files.write(CONFIG.toPath(), text.replace("mustUseItem = true", "mustUseItem = false").getBytes(StandardCharsets.UTF_8));
        undo.add(() -> Config.COMMON.mustUseItem.set(true));
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.commonSpec);
        ServerPlayerEntity a = join("a", 0);
        a.sneaking = true;
        assertFalse(breakSpawner(a).isCanceled());
    }
}
