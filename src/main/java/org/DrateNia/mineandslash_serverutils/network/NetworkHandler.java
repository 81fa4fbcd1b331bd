/*
 * Sets up one network channel and sends each player their own class filter packet. registerPackets
 * must run before any send, because it registers ClassFilterSyncPacket with its encode, buffer
 * constructor and handle. syncToPlayer builds a packet for one player and sends it to that player
 * only. syncToAllPlayers repeats that for each player the server lists.
 */
package org.DrateNia.mineandslash_serverutils.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.DrateNia.mineandslash_serverutils.Mineandslash_serverutils;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides accept only the exact version string "1", so a peer with any other version is
     * refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Mineandslash_serverutils.MODID, "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    public static void registerPackets() {
        // Ids are handed out in registration order from 0, so both sides must register packets in
        // the same order.
        int id = 0;
        
        INSTANCE.registerMessage(id++, 
                ClassFilterSyncPacket.class,
                ClassFilterSyncPacket::encode,
                ClassFilterSyncPacket::new,
                ClassFilterSyncPacket::handle);
    }

    public static void syncToPlayer(ServerPlayer player) {
        // A new packet is built for each player because the allowed sets depend on that player.
        ClassFilterSyncPacket packet = ClassFilterSyncPacket.createForPlayer(player);
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void syncToAllPlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // When no server is running, getCurrentServer gives null and nothing is sent.
        if (server != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                syncToPlayer(player);
            }
        }
    }
}
