/*
 * Ties spawners to the players who have broken them and changes game behavior around them. DATA
 * holds every known spawner record and NEW_DATA holds those changed since the last save; the mod
 * class fills DATA at setup and drains NEW_DATA on save. An ordinary break of a spawner is
 * cancelled: the player is added to its record and may get random effects. While only recorded
 * players are near, its spawns are then denied. A break that meets the shift and item rules
 * removes the record and its file instead.
 */
package io.github.sellera.core.event;

import io.github.sellera.Config;
import io.github.sellera.PlayerBasedSpawners;
import io.github.sellera.data.Spawner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.IWorld;
import net.minecraft.world.spawner.AbstractSpawner;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EventHandler {

    /**
     * Both lists are static and shared with the mod class; records are matched by spawner
     * position, so each position is meant to have one entry.
     */
    public static List<Spawner> DATA = new ArrayList<Spawner>();
    public static List<Spawner> NEW_DATA = new ArrayList<Spawner>();

    //Change spawner behavior
    @SubscribeEvent
    public void onMobSpawn(final LivingSpawnEvent.CheckSpawn event) {
        // Only spawns from spawners are considered; spawns for any other reason pass through.
        if (event.getSpawnReason() == SpawnReason.SPAWNER) {
            AbstractSpawner sp = event.getSpawner();
            BlockPos position = sp.func_177221_b();

            // A spawner with no record spawns normally.
            Optional<Spawner> optional = DATA.stream().filter(s -> s.getSpawnerPosition().equals(position)).findFirst();
            if (optional.isPresent()) {
                List<UUID> players = optional.get().getPlayers();

                CompoundNBT nbt = new CompoundNBT();
                nbt = sp.func_189530_b(nbt);
                // The range comes from the spawner's own RequiredPlayerRange tag. allMatch is true
                // on an empty list, so a recorded spawner with no player in range is blocked too;
                // one unrecorded player in range lets the spawn through.
                if (getNearbyPlayersFromSpawner(position, event.getWorld().func_217369_A(), nbt.func_74762_e("RequiredPlayerRange")).stream().allMatch((UUID p) -> players.contains(p))) {
                    // Delay 20 is written into the spawner's data before the spawn is denied.
                    nbt.func_74777_a("Delay",(short) 20);
                    sp.func_98270_a(nbt);
                    event.setResult(Event.Result.DENY);
                }
            }
        }
    }

    //Handle spawner breaking and item usage
    @SubscribeEvent
    public void onBlockBreakEvent(final BlockEvent.BreakEvent event) {
        Block block = event.getState().func_177230_c();
        if (block == Blocks.field_150474_ac) {
            BlockPos spawnerPos = event.getPos();
            PlayerEntity player = event.getPlayer();
            Spawner spawner = null;
            // The loop doesn't stop at a match, so if several records share the position the last
            // one wins.
            for (Spawner s : DATA) {
                if (s.getSpawnerPosition().equals(spawnerPos)) {
                    spawner = s;
                }
            }
            // Each condition counts as met when its config switch is off.
            Boolean isShifting = Config.COMMON.mustBeShifting.get() ? player.func_225608_bj_() : true;
            Boolean isUsingItem = Config.COMMON.mustUseItem.get() ? player.func_184614_ca().func_77973_b().equals(Item.func_150899_d(Config.COMMON.itemId.get())) : true;
            if (isShifting && isUsingItem) {
                PlayerBasedSpawners.LOGGER.info("Breaking spawner");
                // Returning without cancelling lets the break go ahead; deleteData does nothing
                // when there is no record.
                deleteData(spawner);
                return;
            }
            // Reached only when the shift and item rule fails; for players passing this check the
            // record is dropped but the block is kept.
            if (player.func_184812_l_()) {
                deleteData(spawner);
                event.setCanceled(true);
                return;
            }

            TileEntity te = event.getWorld().func_175625_s(spawnerPos);
            CompoundNBT nbt = new CompoundNBT();
            te.func_189515_b(nbt);

            // A spawner whose SpawnData id is a firework rocket is never recorded. It gets Delay
            // 5000 written back, the player still gets the experience and a trap, and the break is
            // cancelled.
            if (nbt.func_74775_l("SpawnData").func_74779_i("id").equals("minecraft:firework_rocket")) {
                nbt.func_74777_a("Delay", (short) 5000);
                te.func_230337_a_(event.getState(), nbt);
                player.func_195068_e(event.getExpToDrop());
                setTrap(player);
                event.setCanceled(true);
                return;
            }
            if (spawner != null) {
                UUID playerUUID = player.func_110124_au();
                // A player already on the record gets nothing more, though the break is still
                // cancelled below.
                if (!spawner.hasPlayer(playerUUID)) {
                    spawner.addPlayer(playerUUID);
                    DATA.set(DATA.indexOf(spawner), spawner);
                    EventHandler.NEW_DATA.add(spawner);
                    PlayerBasedSpawners.LOGGER.info("Modified spawner");
                    player.func_195068_e(event.getExpToDrop());
                    setTrap(player);
                }
            } else {
                Spawner newSpawner = new Spawner(spawnerPos, player.func_110124_au());
                DATA.add(newSpawner);
                EventHandler.NEW_DATA.add(newSpawner);
                PlayerBasedSpawners.LOGGER.info("Added spawner");
                player.func_195068_e(event.getExpToDrop());
                setTrap(player);
            }
            // Every path that reaches here keeps the spawner block in place.
            event.setCanceled(true);
        }
    }

    private void deleteData(Spawner spawner) {
        if (spawner != null) {
            PlayerBasedSpawners.LOGGER.info("Deleting spawner data");
            DATA.remove(spawner);
            // A spawner recorded twice before a save stands twice in NEW_DATA.
            EventHandler.NEW_DATA.removeIf(spawner::equals);
            // Same name that onSaveWorld writes, so a saved spawner's file is found from its
            // toString.
            File spawnerToRemove = new File("./spawners/" + spawner.toString() + ".ser");
            if (spawnerToRemove.exists()) {
                spawnerToRemove.delete();
            }
        }
    }

    //Handle breaking of light sources when placed next to a spawner
    @SubscribeEvent
    public void onPlacedBlock(final BlockEvent.EntityPlaceEvent event) {
        if (!Config.COMMON.breakLightSources.get() ) { return; }

        BlockPos position = event.getPos();
        int posX = position.func_177958_n();
        int posY = position.func_177956_o();
        int posZ = position.func_177952_p();
        IWorld world = event.getWorld();
        int lightLevel = world.func_217298_h(position);
        int maxLightLevel = Config.COMMON.maxLightValueOnSpawner.get();

        // Nothing is scanned unless the light at the placed block reaches the maximum and the
        // placing entity is of the one listed type.
        if (lightLevel >= maxLightLevel && event.getEntity().func_200600_R().equals(EntityType.field_200729_aH)) {
            // The search radius is the excess light. Light 8 with a maximum of 6 gives 2; at
            // exactly the maximum it is 0, and only the placed position itself is checked.
            int scanSize = lightLevel - maxLightLevel;
            if (scanSize < 0) {
                scanSize = 0;
            }
            // Covers every block whose summed distance |x|+|y|+|z| from the placed block is at
            // most scanSize. Layer y uses i = scanSize - y, x runs from -i to 0 and is mirrored to
            // +x, and z spans i minus |x| on each side. With scanSize 2, layer y = 1 is a
            // five-block cross.
            for (int y = 0, i = scanSize; y <= scanSize; i--, y++) {
                for (int x = -i; x <= 0; x++) {
                    for (int z = -(i + x); z <= i + x; z++) {
                        // At y = 0 the empty branch skips the downward checks, since posY - 0
                        // would repeat the layer; the x != 0 tests skip the mirror at x = 0 for
                        // the same reason.
                        if (isSpawner(new BlockPos(posX + x, posY + y, posZ + z), world)) {
                            // The block at the placed position, not the spawner, is broken, and
                            // the first spawner found ends the search.
                            world.func_175655_b(position, true);
                            return;
                        } else if (x != 0 && isSpawner(new BlockPos(posX - x, posY + y, posZ + z), world)) {
                            world.func_175655_b(position, true);
                            return;
                        } else if (y == 0) {

                        } else if (isSpawner(new BlockPos(posX + x, posY - y, posZ + z), world)) {
                            world.func_175655_b(position, true);
                            return;
                        } else if (x != 0 && isSpawner(new BlockPos(posX - x, posY - y, posZ + z), world)) {
                            world.func_175655_b(position, true);
                            return;
                        }
                    }
                }
            }
        }
    }

    //Enter command
    @SubscribeEvent
    public void onChatText(ServerChatEvent event) {
        // Only a message that is exactly "id" gets the reply. It prints the number the itemId
        // setting expects, and the cancel keeps the message from going out as chat.
        if (event.getMessage().equals("id")) {
            ServerPlayerEntity player = event.getPlayer();
            Item item = player.func_184614_ca().func_77973_b();
            String s = "The id of the item is: " + Item.func_150891_b(item);
            player.func_145747_a(new StringTextComponent(s), player.func_110124_au());
            event.setCanceled(true);
        }
    }


    private Boolean isSpawner(BlockPos position, IWorld world) {
        return world.func_180495_p(position).func_177230_c().equals(Blocks.field_150474_ac);
    }

    private void setTrap(PlayerEntity player) {
        // The second roll happens only after the first succeeds, so secondBadEffectProbability is
        // a conditional chance.
        if (Math.random() < Config.COMMON.addBadEffectProbability.get()) {
            addEffect(getEffect(), player);
            if (Math.random() < Config.COMMON.secondBadEffectProbability.get()) {
                addEffect(getEffect(), player);
            }
        }
    }

    private void addEffect(Effect effect, PlayerEntity player) {
        int minTicks = Config.COMMON.minDurationOfEffects.get()*20;
        int maxTicks = Config.COMMON.maxDurationOfEffects.get()*20;
        // Seconds become ticks at 20 per second, and the duration is drawn in [min, max): with 2
        // and 6 seconds it falls between 40 and 159 ticks.
        int duration = (int)((maxTicks-minTicks) * Math.random() )+minTicks;
        int potency = getPotency();

        // potency is a zero-based index, so the log shows it plus one.
        PlayerBasedSpawners.LOGGER.info("Effect " + effect.func_199286_c().getString() + " added to " + player.func_200200_C_().getString() + ": Potency: " + (potency+1) + "; Duration: " + (duration/20) + "seconds");
        player.func_195064_c(new EffectInstance(effect, duration, potency));
    }

    private int getPotency() {
        int maxPotency = Config.COMMON.maxPotency.get();
        List<Double> ls = Config.COMMON.potencyProbabilities.get();
        // A length that doesn't match maxPotency swaps in the five default weights, with clear and
        // add acting on the list that get() returned.
        if (ls.size() == 0 || ls.size() != maxPotency) {
            PlayerBasedSpawners.LOGGER.warn("Error in config. Check maxPotency and potencyProbabilities");
            maxPotency = 5;
            ls.clear();
            ls.add(0.15);
            ls.add(0.35);
            ls.add(0.25);
            ls.add(0.15);
            ls.add(0.1);
        }
        double chance = Math.random();
        Double lastValue = 0.0;
        // Walks the running sum of weights and returns the first index whose sum exceeds the roll.
        // With the defaults, a roll of 0.45 passes 0.15 and stops at 0.50, giving index 1.
        for (int i = 0; i < maxPotency; i++) {
            Double value = ls.get(i) + lastValue;
            if (chance < value) {
                return i;
            }
            lastValue = value;
        }
        // Reached when the weights add up to no more than the roll, for example a total of 0.8
        // against a roll of 0.9.
        PlayerBasedSpawners.LOGGER.warn("Error in config. Check potencyProbabilities");
        return 0;
    }

    private Effect getEffect() {
        int effectId = 0;
        List<Integer> effects = Config.COMMON.effects.get();
        List<Double> ls = Config.COMMON.effectProbabilities.get();
        // Mismatched lengths restore both default lists together, so IDs and weights stay paired
        // by index.
        if (ls.size() == 0 || ls.size() != effects.size()) {
            effects.clear();
            effects.add(19);
            effects.add(2);
            effects.add(25);
            effects.add(15);
            effects.add(20);
            ls.clear();
            ls.add(0.3);
            ls.add(0.25);
            ls.add(0.2);
            ls.add(0.15);
            ls.add(0.1);
            PlayerBasedSpawners.LOGGER.warn("Error in config. Check effects and effectProbabilities");
        }
        double chance = Math.random();
        Double lastValue = 0.0;
        // If no index is hit because the sum is below 1, effectId stays 0. It then goes through the
        // null check like an unknown ID.
        for (int i = 0; i < effects.size(); i++) {
            // Same running-sum pick as getPotency. With the default weights, a roll of 0.6 passes
            // 0.3 and 0.55, stops at 0.75 and takes effects.get(2).
            Double value = ls.get(i) + lastValue;
            if (chance < value) {
                effectId = effects.get(i);
                break;
            }
            lastValue = value;
        }
        // Any ID that resolves to null, including the unset 0, falls back to effect 20.
        if (Effect.func_188412_a(effectId) == null) {
            PlayerBasedSpawners.LOGGER.warn("Error in config. Effect ID doesn't exist");
            return Effect.func_188412_a(20);
        }
        return Effect.func_188412_a(effectId);
    }

    /**
     * Returns UUIDs rather than players, so the caller can check them directly against the IDs
     * stored in a Spawner record.
     */
    private List<UUID> getNearbyPlayersFromSpawner (BlockPos pos, List<? extends PlayerEntity> list, Integer range) {
        List<UUID> res = new ArrayList<UUID>();
        for (PlayerEntity player: list) {
            // the distance is squared, so compare against the squared range
            if (player.func_70092_e(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()) <= (double) range * range) {
                res.add(player.func_110124_au());
            }
        }
        return res;
    }

}
