// Stand-in for Forge's server lifecycle hooks (Forge is not served by any registry here).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    /** Null while no server runs. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerStarting(MinecraftServer server) {
        currentServer = server;
    }

    public static void handleServerStopped() {
        currentServer = null;
    }
}
