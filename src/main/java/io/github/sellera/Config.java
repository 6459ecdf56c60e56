/*
 * Declares the mod's common settings: the nested Common class defines each value on a Forge config
 * builder, and the static block builds that class and its spec in one configure call. Settings
 * fall into three sections, spawner_trap, break_lightsources and spawner_breaking. Each section is
 * opened with push and closed with pop, so its keys are nested under the section name. The mod
 * class registers the spec at construction. The event handler reads the values through COMMON on
 * each event.
 */
package io.github.sellera;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class Config
{
    /**
     * Package-private so the mod class in this package can register it; it is the spec that every
     * value in COMMON belongs to.
     */
    static final ForgeConfigSpec commonSpec;
    public static final Common COMMON;

    static
    {
        // configure runs the Common constructor against the builder and returns both the filled-in
        // Common and the built spec. Both fields must come from this one call, because each value
        // in Common is bound to that spec.
        final Pair<Common, ForgeConfigSpec> commonSpecPair = new ForgeConfigSpec.Builder().configure(Common::new);
        commonSpec = commonSpecPair.getRight();
        COMMON = commonSpecPair.getLeft();
    }

    public static class Common
    {
        /**
         * Chance in [0, 1] that a trap adds a first effect. It gates secondBadEffectProbability,
         * so with 0.7 and 0.2 the chance of two effects is 0.7 × 0.2 = 0.14.
         */
        public final ForgeConfigSpec.DoubleValue addBadEffectProbability;
        public final ForgeConfigSpec.DoubleValue secondBadEffectProbability;
        /**
         * Both durations are in seconds and are multiplied by 20 when an effect is built; nothing
         * here keeps min at or below max.
         */
        public final ForgeConfigSpec.IntValue minDurationOfEffects;
        public final ForgeConfigSpec.IntValue maxDurationOfEffects;
        public final ForgeConfigSpec.IntValue maxPotency;
        /**
         * Unlike the range-checked values, the three lists use plain define, so their length and
         * sum are not checked on load. The event handler checks lengths at use and falls back to
         * these same defaults.
         */
        public final ForgeConfigSpec.ConfigValue<List<Double>> potencyProbabilities;
        public final ForgeConfigSpec.ConfigValue<List<Integer>> effects;
        public final ForgeConfigSpec.ConfigValue<List<Double>> effectProbabilities;

        public final ForgeConfigSpec.BooleanValue breakLightSources;
        public final ForgeConfigSpec.IntValue maxLightValueOnSpawner;

        public final ForgeConfigSpec.BooleanValue mustUseItem;
        public final ForgeConfigSpec.IntValue itemId;
        public final ForgeConfigSpec.BooleanValue mustBeShifting;

        /**
         * Each define registers its key under the section currently pushed, so the order of push,
         * define and pop decides where every key lands in the file.
         */
        public Common(final ForgeConfigSpec.Builder builder)
        {
            builder.push("spawner_trap");
            addBadEffectProbability = builder
                    .comment("Probability of adding a bad effect on deactivating a spawner.\n" +
                            "Default 0.7")
                    .defineInRange("addBadEffectProbability", 0.7, 0.0, 1.0);

            secondBadEffectProbability = builder
                    .comment("Probability of adding a 2nd bad effect on deactivating a spawner.\n" +
                            "addBadEffectProbability must no be 0 for 2nd effect to trigger.\n" +
                            "Default 0.2")
                    .defineInRange("secondBadEffectProbability", 0.2, 0.0, 1.0);

            minDurationOfEffects = builder
                    .comment("Minimum number of seconds of duration of bad effects.\n" +
                            "Default 2")
                    .defineInRange("minDurationOfEffects", 2, 1, 99);

            maxDurationOfEffects = builder
                    .comment("Maximum number of seconds of duration of bad effects.\n" +
                            "Default 6")
                    .defineInRange("maxDurationOfEffects", 6, 1, 99);

            maxPotency = builder
                    .comment("Max potency of effect.\n" +
                            "Default 5")
                    .defineInRange("maxPotency", 5, 1, 10);

            // Entry i is the weight of potency index i, and the weights are read as a running sum;
            // the defaults add up to 1.0.
            List<Double> ls = new ArrayList<Double>();
            ls.add(0.15d);
            ls.add(0.35d);
            ls.add(0.25d);
            ls.add(0.15d);
            ls.add(0.1d);
            potencyProbabilities = builder
                    .comment("Probabilities of each potency lvl.\n" +
                            "Make sure the sum of it all is 1. Must have size='maxPotency'. \n" +
                            "Default [0.15, 0.35, 0.25, 0.15, 0.1]")
                    .define("potencyProbabilities", ls);

            // Paired by index with effectProbabilities; each number is looked up as an effect ID
            // when a trap fires.
            List<Integer> effectIds = new ArrayList<Integer>();
            effectIds.add(19);
            effectIds.add(2);
            effectIds.add(25);
            effectIds.add(15);
            effectIds.add(20);
            effects = builder
                    .comment("Numeric IDs of the effects you can get.\n" +
                            "Make sure the IDs exist. Must be the same size as effectProbabilities.\n" +
                            "Default [19,2,25,15,20] -> [Poison, Slowness, Weakness, Blindness, Wither]")
                    .define("effects", effectIds);

            // ls is reassigned to a fresh list, so effectProbabilities gets its own default rather
            // than the potency list; these weights also add up to 1.0.
            ls = new ArrayList<Double>();
            ls.add(0.3);
            ls.add(0.25);
            ls.add(0.2);
            ls.add(0.15);
            ls.add(0.1);
            effectProbabilities = builder
                    .comment("Probabilities of each effect.\n" +
                            "Make sure the sum of it all is 1. Must be the same size as effects.\n" +
                            "Default [0.3, 0.25, 0.2, 0.15, 0.1]")
                    .define("effectProbabilities", ls);
            builder.pop();


            builder.push("break_lightsources");
            breakLightSources = builder
                    .comment("Enable breaking of light sources near spawner.\n" +
                            "Default True")
                    .define("breakLightSources", true);

            // The light check subtracts this value from the measured light level to get how far
            // around a placed block it searches.
            maxLightValueOnSpawner = builder
                    .comment("Maximum light level allowed next to spawner, or maximum ammount of blocks scanned around light source to avoid light level on spawner.\n" +
                            "Default 6")
                    .defineInRange("maxLightValueOnSpawner", 6, 0,15);
            builder.pop();


            builder.push("spawner_breaking");
            mustUseItem = builder
                    .comment("True -> Player must use a certain item to break a spawner.\n" +
                            "Default true")
                    .define("mustUseItem", true);

            // Compared with the item in the player's main hand; the "id" chat reply prints the
            // number this setting expects.
            itemId = builder
                    .comment("Numeric ID of the item you want to be using to break a spawner.\n" +
                            "Make sure the id exists. To check the id of an item, write 'id' while having the item in your main hand in game.\n" +
                            "Default 585 (wooden_pickaxe)")
                    .defineInRange("itemId", 585, 0, 999999);

            // mustUseItem and mustBeShifting each drop their condition when false, so with both
            // false every break passes and removes the spawner's record.
            mustBeShifting = builder
                    .comment("True -> Player must be shifting aswell as use the item.\n" +
                            "If mustBeShifting and mustUseItem are both disabled, the spawner will always break...\n" +
                            "Default true")
                    .define("mustBeShifting", true);

            builder.pop();
        }
    }
}
