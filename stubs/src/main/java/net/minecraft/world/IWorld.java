// Stand-in for the game's IWorld: the members the mod calls on a world.
package net.minecraft.world;

import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public interface IWorld {
    List<? extends PlayerEntity> func_217369_A();

    TileEntity func_175625_s(BlockPos pos);

    int func_217298_h(BlockPos pos);

    boolean func_175655_b(BlockPos pos, boolean drop);

    BlockState func_180495_p(BlockPos pos);

    DimensionType func_230315_m_();
}
