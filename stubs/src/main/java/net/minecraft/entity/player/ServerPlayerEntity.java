// Stand-in for the game's ServerPlayerEntity: a message sent to the player is printed as shown to them.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.util.text.ITextComponent;

public class ServerPlayerEntity extends PlayerEntity {
    public ServerPlayerEntity(String name) {
        super(name);
    }

    public void func_145747_a(ITextComponent message, UUID sender) {
        System.out.println("[to " + name + "] " + message.getString());
    }
}
