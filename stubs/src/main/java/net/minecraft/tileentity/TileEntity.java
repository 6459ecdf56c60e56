// Stand-in for the game's spawner TileEntity: its NBT is that of its AbstractSpawner.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.spawner.AbstractSpawner;

public class TileEntity {
    public final AbstractSpawner spawner;

    public TileEntity(AbstractSpawner spawner) {
        this.spawner = spawner;
    }

    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        return spawner.func_189530_b(nbt);
    }

    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        spawner.func_98270_a(nbt);
    }
}
