// Stand-in for the game's PlayerEntity: a player's id, name, place, stance, held item, XP and effects.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class PlayerEntity extends Entity {
    public final String name;
    public double x;
    public double y;
    public double z;
    public boolean sneaking;
    public boolean creative;
    public ItemStack mainHand = new ItemStack(Item.func_150899_d(0));
    public int xp;
    public final List<EffectInstance> effects = new ArrayList<>();

    /** The id is the one an offline server gives that name. */
    public PlayerEntity(String name) {
        super(EntityType.field_200729_aH);
        this.name = name;
    }

    public boolean func_225608_bj_() {
        return sneaking;
    }

    public ItemStack func_184614_ca() {
        return mainHand;
    }

    public boolean func_184812_l_() {
        return creative;
    }

    public void func_195068_e(int amount) {
        xp += amount;
    }

    public UUID func_110124_au() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public ITextComponent func_200200_C_() {
        return new StringTextComponent(name);
    }

    /**
     * This stub always appends and returns true, unlike the game, which merges an effect the
     * player already has into that instance and can refuse one.
     */
    public boolean func_195064_c(EffectInstance effect) {
        return effects.add(effect);
    }

    /** The squared distance to a point. */
    public double func_70092_e(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }
}
