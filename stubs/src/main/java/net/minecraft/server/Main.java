// Stand-in for the game's server: loads the mod, holds an overworld and a nether, and turns console lines into game events.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import io.github.sellera.PlayerBasedSpawners;
import net.minecraft.block.Block;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.spawner.AbstractSpawner;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    private static final String COMMANDS = "commands: setblock X Y Z BLOCK [ENTITY], join NAME X Y Z, hold NAME ITEMID,"
            + " sneak|creative NAME true|false, break NAME X Y Z, place NAME X Y Z BLOCK, spawn X Y Z, say NAME TEXT..., save";
    private static final World OVERWORLD = new World(new DimensionType(true));
    private static final World NETHER = new World(new DimensionType(false));
    private static final Map<String, ServerPlayerEntity> PLAYERS = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // This stub loads one mod class directly, whereas the game's server finds and loads every
        // installed mod through Forge's loader.
        FMLJavaModLoadingContext.load(PlayerBasedSpawners.class);
        System.out.println(COMMANDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Unlike the game's console commands, each line here is one of COMMANDS and posts its
        // Forge event straight to the bus; a RuntimeException only prints the usage, and reading
        // goes on.
        for (String line; (line = in.readLine()) != null; ) {
            try {
                run(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("can't run \"" + line + "\" (" + e + "); " + COMMANDS);
            }
        }
    }

    private static void run(String[] a) {
        ServerPlayerEntity player = a[0].equals("join") ? PLAYERS.computeIfAbsent(a[1], ServerPlayerEntity::new) : PLAYERS.get(a[a.length > 1 ? 1 : 0]);
        switch (a[0]) {
            case "setblock":
                OVERWORLD.setBlock(pos(a, 1), block(a[4]), a.length > 5 ? a[5] : null);
                System.out.println(describe(pos(a, 1)));
                return;
            case "join":
                player.x = Double.parseDouble(a[2]);
                player.y = Double.parseDouble(a[3]);
                player.z = Double.parseDouble(a[4]);
                if (!OVERWORLD.players.contains(player)) {
                    OVERWORLD.players.add(player);
                }
                break;
            case "hold":
                player.mainHand = new ItemStack(Item.func_150899_d(Integer.parseInt(a[2])));
                break;
            case "sneak":
                player.sneaking = Boolean.parseBoolean(a[2]);
                break;
            case "creative":
                player.creative = Boolean.parseBoolean(a[2]);
                break;
            case "break":
                BlockEvent.BreakEvent broken = new BlockEvent.BreakEvent(OVERWORLD, pos(a, 2), OVERWORLD.func_180495_p(pos(a, 2)), player);
                if (!MinecraftForge.EVENT_BUS.post(broken)) {
                    // This stub only removes the block and prints the XP, whereas after a break
                    // goes through the game drops the block's items and the event's XP.
                    OVERWORLD.func_175655_b(pos(a, 2), true);
                    System.out.println("broken for good, dropping " + broken.getExpToDrop() + " xp");
                }
                System.out.println(describe(pos(a, 2)));
                break;
            case "place":
                OVERWORLD.setBlock(pos(a, 2), block(a[5]), null);
                MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(OVERWORLD, pos(a, 2), OVERWORLD.func_180495_p(pos(a, 2)), player));
                System.out.println(describe(pos(a, 2)));
                return;
            case "spawn":
                AbstractSpawner spawner = OVERWORLD.func_175625_s(pos(a, 1)).spawner;
                LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(OVERWORLD, spawner, SpawnReason.SPAWNER);
                MinecraftForge.EVENT_BUS.post(check);
                boolean denied = check.getResult() == Event.Result.DENY;
                if (!denied) {
                    // after a spawn the game waits 200 to 799 ticks
                    spawner.delay = 200 + new Random().nextInt(600);
                }
                System.out.println((denied ? "denied" : "spawned") + "; Delay " + spawner.delay);
                return;
            case "say":
                String message = String.join(" ", Arrays.copyOfRange(a, 2, a.length));
                if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, message))) {
                    System.out.println("<" + a[1] + "> " + message);
                }
                return;
            case "save":
                MinecraftForge.EVENT_BUS.post(new WorldEvent.Save(OVERWORLD));
                MinecraftForge.EVENT_BUS.post(new WorldEvent.Save(NETHER));
                System.out.println("saved the overworld and the nether");
                return;
            default:
                throw new IllegalArgumentException(a[0]);
        }
        System.out.println(a[1] + " at " + player.x + " " + player.y + " " + player.z + ", sneaking " + player.sneaking
                + ", creative " + player.creative + ", holds " + Item.func_150891_b(player.mainHand.func_77973_b())
                + ", " + player.xp + " xp, effects " + player.effects);
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static Block block(String name) {
        return Objects.requireNonNull(Block.byName(name), name);
    }

    private static String describe(BlockPos pos) {
        TileEntity spawner = OVERWORLD.func_175625_s(pos);
        return pos + " is " + OVERWORLD.func_180495_p(pos).func_177230_c().name + (spawner == null ? "" : ", Delay " + spawner.spawner.delay);
    }
}
