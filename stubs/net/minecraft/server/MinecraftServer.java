// Stand-in for the game's server (the game is not served by any registry here): its commands,
// its players, and the host calls that start it, reload its data, stop it and log players in.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList();

    public Commands m_129892_() {
        return commands;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** Host call: the server becomes current. */
    public void start() {
        ServerLifecycleHooks.handleServerStarting(this);
    }

    /** Host call: a data reload (the game's /reload), which builds new commands. */
    public void reloadResources() {
        commands = new Commands();
    }

    public void stop() {
        ServerLifecycleHooks.handleServerStopped();
    }

    /** Host call: a player joins with a permission level (4 for an operator, 0 for none). */
    public ServerPlayer login(String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(name, permissionLevel);
        playerList.m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }
}
