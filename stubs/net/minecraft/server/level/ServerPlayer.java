// Stand-in for the game's server-side player (the game is not served by any registry here): its
// permission level and the messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final int permissionLevel;
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(String name, int permissionLevel) {
        super(name);
        this.permissionLevel = permissionLevel;
    }
}
