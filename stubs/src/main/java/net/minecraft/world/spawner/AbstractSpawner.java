// Stand-in for the game's AbstractSpawner: its position, Delay, RequiredPlayerRange and the id of its mob.
package net.minecraft.world.spawner;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;

public class AbstractSpawner {
    private final BlockPos pos;
    public int delay = 20;
    private int requiredPlayerRange = 16;
    private String entityId;

    public AbstractSpawner(BlockPos pos, String entityId) {
        this.pos = pos;
        this.entityId = entityId;
    }

    public BlockPos func_177221_b() {
        return pos;
    }

    /**
     * Only Delay, RequiredPlayerRange and the SpawnData id are written; the game's also writes its
     * other spawn settings.
     */
    public CompoundNBT func_189530_b(CompoundNBT nbt) {
        nbt.func_74777_a("Delay", (short) delay);
        nbt.func_74777_a("RequiredPlayerRange", (short) requiredPlayerRange);
        CompoundNBT spawnData = new CompoundNBT();
        spawnData.put("id", entityId);
        nbt.put("SpawnData", spawnData);
        return nbt;
    }

    public void func_98270_a(CompoundNBT nbt) {
        delay = nbt.func_74762_e("Delay");
        requiredPlayerRange = nbt.func_74762_e("RequiredPlayerRange");
        entityId = nbt.func_74775_l("SpawnData").func_74779_i("id");
    }
}
