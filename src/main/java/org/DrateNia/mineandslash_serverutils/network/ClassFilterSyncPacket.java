/*
 * Carries one player's class and ascendancy visibility lists from server to client.
 * createForPlayer takes the config's filtered class and ascendancy ids and keeps the ones the
 * config lets that player view. encode and the buffer constructor must handle the four sets in the
 * same order, each as an int count followed by that many strings. handle queues a call that passes
 * all four sets to ClientClassFilter.updateFromServer.
 */
package org.DrateNia.mineandslash_serverutils.network;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.DrateNia.mineandslash_serverutils.client.ClientClassFilter;
import org.DrateNia.mineandslash_serverutils.config.ClassFilterConfig;

public class ClassFilterSyncPacket {
    /**
     * The filtered sets hold every id the config filters, and each allowed set is the part of it
     * this player may view, as built by createForPlayer.
     */
    private final Set<String> filteredClasses;
    private final Set<String> allowedClasses;
    private final Set<String> filteredAscendancies;
    private final Set<String> allowedAscendancies;

    public ClassFilterSyncPacket(Set<String> filteredClasses, Set<String> allowedClasses,
                                Set<String> filteredAscendancies, Set<String> allowedAscendancies) {
        this.filteredClasses = filteredClasses;
        this.allowedClasses = allowedClasses;
        this.filteredAscendancies = filteredAscendancies;
        this.allowedAscendancies = allowedAscendancies;
    }

    /**
     * Reads in exactly the order encode writes: filtered classes, allowed classes, filtered
     * ascendancies, then allowed ascendancies. Changing the order on one side only would put ids
     * into the wrong sets or misread the counts. Repeated strings in the buffer collapse into one
     * HashSet entry.
     */
    public ClassFilterSyncPacket(FriendlyByteBuf buf) {
        // Read filtered classes
        int filteredClassesSize = buf.readInt();
        filteredClasses = new HashSet<>();
        for (int i = 0; i < filteredClassesSize; i++) {
            filteredClasses.add(buf.m_130277_());
        }

        // Read allowed classes
        int allowedClassesSize = buf.readInt();
        allowedClasses = new HashSet<>();
        for (int i = 0; i < allowedClassesSize; i++) {
            allowedClasses.add(buf.m_130277_());
        }

        // Read filtered ascendancies
        int filteredAscendanciesSize = buf.readInt();
        filteredAscendancies = new HashSet<>();
        for (int i = 0; i < filteredAscendanciesSize; i++) {
            filteredAscendancies.add(buf.m_130277_());
        }

        // Read allowed ascendancies
        int allowedAscendanciesSize = buf.readInt();
        allowedAscendancies = new HashSet<>();
        for (int i = 0; i < allowedAscendanciesSize; i++) {
            allowedAscendancies.add(buf.m_130277_());
        }
    }

    public void encode(FriendlyByteBuf buf) {
        // Write filtered classes
        buf.writeInt(filteredClasses.size());
        for (String classId : filteredClasses) {
            buf.m_130070_(classId);
        }

        // Write allowed classes
        buf.writeInt(allowedClasses.size());
        for (String classId : allowedClasses) {
            buf.m_130070_(classId);
        }

        // Write filtered ascendancies
        buf.writeInt(filteredAscendancies.size());
        for (String ascendancyId : filteredAscendancies) {
            buf.m_130070_(ascendancyId);
        }

        // Write allowed ascendancies
        buf.writeInt(allowedAscendancies.size());
        for (String ascendancyId : allowedAscendancies) {
            buf.m_130070_(ascendancyId);
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The update runs as queued work on the context rather than inside this method.
        context.enqueueWork(() -> {
            // This runs on the client side
            try {
                ClientClassFilter.updateFromServer(filteredClasses, allowedClasses, filteredAscendancies, allowedAscendancies);
            } catch (Exception e) {
                // Any exception from the update is caught and printed to standard error, so it
                // does not leave the queued task.
                System.err.println("Error updating client class filter: " + e.getMessage());
            }
        });
        return true;
    }

    /**
     * For example, if the config filters classes A and B and the player may view only B, the
     * packet carries filtered {A, B} and allowed {B}. Ids the config does not filter are in
     * neither set.
     */
    public static ClassFilterSyncPacket createForPlayer(ServerPlayer player) {
        // Get all filtered classes from the config
        Set<String> filteredClasses = ClassFilterConfig.getFilteredClasses();
        Set<String> allowedClasses = new HashSet<>();

        // Get all filtered ascendancies from the config
        Set<String> filteredAscendancies = ClassFilterConfig.getFilteredAscendancies();
        Set<String> allowedAscendancies = new HashSet<>();

        // Filter allowed classes for this specific player
        for (String classId : filteredClasses) {
            // The view check runs once for each filtered id, and the allowed set only ever gains
            // ids that are in the filtered set.
            if (ClassFilterConfig.canPlayerViewClass(player.m_20148_(), classId)) {
                allowedClasses.add(classId);
            }
        }

        // Filter allowed ascendancies for this specific player
        for (String ascendancyId : filteredAscendancies) {
            if (ClassFilterConfig.canPlayerViewAscendancy(player.m_20148_(), ascendancyId)) {
                allowedAscendancies.add(ascendancyId);
            }
        }

        return new ClassFilterSyncPacket(filteredClasses, allowedClasses, filteredAscendancies, allowedAscendancies);
    }
}
