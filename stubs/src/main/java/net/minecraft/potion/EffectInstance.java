// Stand-in for the game's EffectInstance: an effect, its duration in ticks and its amplifier.
package net.minecraft.potion;

public class EffectInstance {
    public final Effect effect;
    public final int duration;
    public final int amplifier;

    public EffectInstance(Effect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() {
        return effect.func_199286_c().getString() + " amplifier " + amplifier + " for " + duration + " ticks";
    }
}
