// Stand-in for the mod loader's LivingSpawnEvent: a mob about to spawn; DENY stops it.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.SpawnReason;
import net.minecraft.world.IWorld;
import net.minecraft.world.spawner.AbstractSpawner;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's, it carries no mob or coordinates: just the world, plus CheckSpawn's spawner and
 * reason.
 */
public class LivingSpawnEvent extends Event {
    private final IWorld world;

    public LivingSpawnEvent(IWorld world) {
        this.world = world;
    }

    public IWorld getWorld() {
        return world;
    }

    public static class CheckSpawn extends LivingSpawnEvent {
        private final AbstractSpawner spawner;
        private final SpawnReason reason;

        public CheckSpawn(IWorld world, AbstractSpawner spawner, SpawnReason reason) {
            super(world);
            this.spawner = spawner;
            this.reason = reason;
        }

        public SpawnReason getSpawnReason() {
            return reason;
        }

        public AbstractSpawner getSpawner() {
            return spawner;
        }
    }
}
