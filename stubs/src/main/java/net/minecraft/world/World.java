// Stand-in for the game's World: blocks by position, spawners' tile entities, its players and its dimension.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.spawner.AbstractSpawner;

public class World implements IWorld {
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    public final List<PlayerEntity> players = new ArrayList<>();
    private final DimensionType dimension;

    public World(DimensionType dimension) {
        this.dimension = dimension;
    }

    /** Sets a block; a spawner gets a tile entity whose mob is entityId, or a pig. */
    public void setBlock(BlockPos pos, Block block, String entityId) {
        blocks.put(pos, block);
        tileEntities.remove(pos);
        if (block == Blocks.field_150474_ac) {
            tileEntities.put(pos, new TileEntity(new AbstractSpawner(pos, entityId == null ? "minecraft:pig" : entityId)));
        }
    }

    @Override
    public List<? extends PlayerEntity> func_217369_A() {
        return players;
    }

    @Override
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    @Override
    public int func_217298_h(BlockPos pos) {
        return func_180495_p(pos).func_177230_c().light;
    }

    /** Leaves air where the block was; the drop is the game's to spawn. */
    @Override
    public boolean func_175655_b(BlockPos pos, boolean drop) {
        boolean had = blocks.containsKey(pos);
        setBlock(pos, Block.byName("air"), null);
        return had;
    }

    @Override
    public BlockState func_180495_p(BlockPos pos) {
        return new BlockState(blocks.getOrDefault(pos, Block.byName("air")));
    }

    @Override
    public DimensionType func_230315_m_() {
        return dimension;
    }
}
