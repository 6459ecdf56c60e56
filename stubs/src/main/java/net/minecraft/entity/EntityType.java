// Stand-in for the game's EntityType: only the player's type is called.
package net.minecraft.entity;

public class EntityType {
    public static final EntityType field_200729_aH = new EntityType();
}
