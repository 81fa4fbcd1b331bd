/*
 * Holds all filter state in one static ConfigData instance and persists it as pretty-printed JSON
 * in the Forge config directory. load replaces that instance from disk. Each add and remove, and
 * each grant or revoke that finds a player entry, rewrites the whole file at once through save. An
 * id is hidden only while it is in a filtered set, and a player then sees it only if it is in that
 * player's permission set for the same type. Filters and grants are stored and edited
 * independently.
 */
package org.DrateNia.mineandslash_serverutils.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.loading.FMLPaths;

public class ClassFilterConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("yourmod-class-filter.json");

    /**
     * Gson reads and writes these public fields by name, so renaming one changes the JSON keys the
     * file must use.
     */
    public static class ConfigData {
        public Set<String> filteredClasses = new HashSet<>();
        public Set<String> filteredAscendancyTrees = new HashSet<>();
        /**
         * Maps each player UUID to the ids granted to that player; the revoke methods remove an
         * entry once its set is empty instead of keeping it.
         */
        public Map<UUID, Set<String>> playerClassPermissions = new ConcurrentHashMap<>();
        public Map<UUID, Set<String>> playerAscendancyPermissions = new ConcurrentHashMap<>();
    }

    public enum FilterType {
        CLASS,
        ASCENDANCY
    }

    /**
     * load replaces this field wholesale, and every other method reads or mutates whatever
     * instance it currently holds.
     */
    private static ConfigData config = new ConfigData();

    public static void load() {
        // A missing file is created from the in-memory state, which is the defaults on first
        // start, and nothing is read.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }

        try (FileReader reader = new FileReader(CONFIG_PATH.toFile())) {
            Type type = new TypeToken<ConfigData>(){}.getType();
            ConfigData loaded = GSON.fromJson(reader, type);
            // Gson returns null for an empty file. The current config is then kept, just as on an
            // IOException or malformed JSON.
            if (loaded != null) {
                config = loaded;
            }
        } catch (IOException | JsonParseException e) {
            // Errors are only printed, and the previous config stays in use.
            e.printStackTrace();
        }
    }

    public static void save() {
        // Writes the full current config over the file's contents; on IOException the error is
        // printed and the in-memory state is left as it is.
        try (FileWriter writer = new FileWriter(CONFIG_PATH.toFile())) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Class Filtering Methods
    public static boolean isClassFiltered(String classId) {
        return config.filteredClasses.contains(classId);
    }

    public static void addFilteredClass(String classId) {
        config.filteredClasses.add(classId);
        save();
    }

    public static void removeFilteredClass(String classId) {
        config.filteredClasses.remove(classId);
        save();
    }

    public static Set<String> getFilteredClasses() {
        // Returns a copy, so callers cannot change the filter except through the add and remove
        // methods, which also save.
        return new HashSet<>(config.filteredClasses);
    }

    /**
     * Example: with "x" filtered and only player A granted "x", A gets true and B gets false,
     * while for an unfiltered "y" both get true.
     */
    public static boolean canPlayerViewClass(UUID playerId, String classId) {
        if (!isClassFiltered(classId)) {
            return true;
        }
        // getOrDefault with a fresh empty set answers false for a player with no entry, without
        // adding one to the map.
        return config.playerClassPermissions.getOrDefault(playerId, new HashSet<>()).contains(classId);
    }

    public static void grantPlayerClassAccess(UUID playerId, String classId) {
        // computeIfAbsent creates the player's set on the first grant; re-granting an id leaves
        // the set unchanged but still saves.
        config.playerClassPermissions.computeIfAbsent(playerId, k -> new HashSet<>()).add(classId);
        save();
    }

    public static void revokePlayerClassAccess(UUID playerId, String classId) {
        // If the player has no entry, nothing changes and the file is not written.
        Set<String> permissions = config.playerClassPermissions.get(playerId);
        if (permissions != null) {
            permissions.remove(classId);
            // Dropping the emptied set keeps players without grants out of the map, and a later
            // grant recreates the set through computeIfAbsent.
            if (permissions.isEmpty()) {
                config.playerClassPermissions.remove(playerId);
            }
            save();
        }
    }

    // Ascendancy Filtering Methods
    public static boolean isAscendancyFiltered(String ascendancyId) {
        return config.filteredAscendancyTrees.contains(ascendancyId);
    }

    public static void addFilteredAscendancy(String ascendancyId) {
        config.filteredAscendancyTrees.add(ascendancyId);
        save();
    }

    public static void removeFilteredAscendancy(String ascendancyId) {
        config.filteredAscendancyTrees.remove(ascendancyId);
        save();
    }

    public static Set<String> getFilteredAscendancies() {
        return new HashSet<>(config.filteredAscendancyTrees);
    }

    public static boolean canPlayerViewAscendancy(UUID playerId, String ascendancyId) {
        if (!isAscendancyFiltered(ascendancyId)) {
            return true;
        }
        return config.playerAscendancyPermissions.getOrDefault(playerId, new HashSet<>()).contains(ascendancyId);
    }

    public static void grantPlayerAscendancyAccess(UUID playerId, String ascendancyId) {
        config.playerAscendancyPermissions.computeIfAbsent(playerId, k -> new HashSet<>()).add(ascendancyId);
        save();
    }

    public static void revokePlayerAscendancyAccess(UUID playerId, String ascendancyId) {
        Set<String> permissions = config.playerAscendancyPermissions.get(playerId);
        if (permissions != null) {
            permissions.remove(ascendancyId);
            if (permissions.isEmpty()) {
                config.playerAscendancyPermissions.remove(playerId);
            }
            save();
        }
    }

    /**
     * These switch expressions have no default, so adding a FilterType constant requires a new
     * case here and in canPlayerViewItem before the code compiles.
     */
    public static boolean isItemFiltered(FilterType type, String itemId) {
        return switch (type) {
            case CLASS -> isClassFiltered(itemId);
            case ASCENDANCY -> isAscendancyFiltered(itemId);
        };
    }

    public static boolean canPlayerViewItem(FilterType type, UUID playerId, String itemId) {
        return switch (type) {
            case CLASS -> canPlayerViewClass(playerId, itemId);
            case ASCENDANCY -> canPlayerViewAscendancy(playerId, itemId);
        };
    }
}
