// Stand-in for the mod loader's BlockEvent: a block broken or placed in a world.
package net.minecraftforge.event.world;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private static final Random RANDOM = new Random();

    private final IWorld world;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(IWorld world, BlockPos pos, BlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public IWorld getWorld() {
        return world;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    public static class BreakEvent extends BlockEvent {
        private final PlayerEntity player;
        private final int exp;

        /** The XP is the game's: a spawner drops 15 plus two rolls of 0 to 14, other blocks none. */
        public BreakEvent(IWorld world, BlockPos pos, BlockState state, PlayerEntity player) {
            super(world, pos, state);
            this.player = player;
            // Ores and other XP blocks give 0 here, and the player is ignored; Forge's gives 0
            // when the player cannot harvest the block and passes the held tool's enchantment
            // levels.
            this.exp = state.func_177230_c() == Blocks.field_150474_ac ? 15 + RANDOM.nextInt(15) + RANDOM.nextInt(15) : 0;
        }

        public PlayerEntity getPlayer() {
            return player;
        }

        public int getExpToDrop() {
            return exp;
        }
    }

    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;

        public EntityPlaceEvent(IWorld world, BlockPos pos, BlockState state, Entity entity) {
            super(world, pos, state);
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }
    }
}
