// Stand-in for the game's command source (the game is not served by any registry here): the
// player who runs a command.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    /** Whether the player's permission level is at least the one asked for. */
    public boolean m_6761_(int level) {
        return player.permissionLevel >= level;
    }

    /** Sends a success message to the player who ran the command. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        player.messages.add(message.get().getString());
    }

    /** Sends a failure message to the player who ran the command. */
    public void m_81352_(Component message) {
        player.messages.add(message.getString());
    }
}
