// Stand-in for the game's Entity: only its type is called.
package net.minecraft.entity;

public class Entity {
    private final EntityType type;

    public Entity(EntityType type) {
        this.type = type;
    }

    public EntityType func_200600_R() {
        return type;
    }
}
