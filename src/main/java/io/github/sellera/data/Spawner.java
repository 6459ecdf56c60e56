/*
 * Holds a spawner's block position as three int coordinates, plus a list of player UUIDs, in
 * Serializable form. The position is set only in the constructors; afterward only the player list
 * changes, through addPlayer, and getSpawnerPosition rebuilds a BlockPos from the stored ints.
 */
package io.github.sellera.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.util.math.BlockPos;

public class Spawner implements Serializable {

    private static final long serialVersionUID = 1L;

    private int posX;
    private int posY;
    private int posZ;
    private List<UUID> players;

    /**
     * The given list is kept by reference, so addPlayer also changes the caller's list, and it
     * must accept add.
     */
    public Spawner(BlockPos position, List<UUID> players) {
        this.posX = position.func_177958_n();
        this.posY = position.func_177956_o();
        this.posZ = position.func_177952_p();
        this.players = players;
    }

    /**
     * A new ArrayList is made so that later addPlayer calls always have a list that accepts add.
     */
    public Spawner(BlockPos position, UUID player) {
        this.posX = position.func_177958_n();
        this.posY = position.func_177956_o();
        this.posZ = position.func_177952_p();
        List<UUID> playerList = new ArrayList<>();
        playerList.add(player);
        this.players = playerList;
    }

    /**
     * Duplicates are not checked, so adding the same UUID twice stores it twice.
     */
    public void addPlayer(UUID player){
        this.players.add(player);
    }

    public Boolean hasPlayer(UUID player){
        return this.players.contains(player);
    }

    public BlockPos getSpawnerPosition(){
        return new BlockPos(getPosX(), getPosY(), getPosZ());
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getPosZ() {
        return posZ;
    }

    public List<UUID> getPlayers() {
        return players;
    }

    @Override
    public String toString() {
        // No separator is used, so positions (1,23,4) and (12,3,4) both give "1234".
        return posX +""+ posY +""+ posZ;
    }
}
