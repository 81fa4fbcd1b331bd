package org.DrateNia.mineandslash_serverutils.client;

import java.util.HashSet;
import java.util.Set;

import org.DrateNia.mineandslash_serverutils.config.ClassFilterConfig;

/**
 * Holds the last filter state received from the server. It is static, so one state is shared by
 * the whole client.
 */
public class ClientClassFilter {

    private static Set<String> serverFilteredClasses = new HashSet<>();
    private static Set<String> serverFilteredAscendancies = new HashSet<>();

    private static Set<String> playerAllowedClasses = new HashSet<>();
    private static Set<String> playerAllowedAscendancies = new HashSet<>();

    private static boolean initialized = false;

    /**
     * Updates the client with the latest filter data from the server
     */
    public static void updateFromServer(Set<String> filteredClasses, Set<String> allowedClasses,
                                         Set<String> filteredAscendancies, Set<String> allowedAscendancies) {
        // Each set is replaced by a fresh copy, and null becomes empty. Readers never see null,
        // and later changes to the caller's sets have no effect here.
        try {
            serverFilteredClasses = new HashSet<>(filteredClasses != null ? filteredClasses : new HashSet<>());
            playerAllowedClasses = new HashSet<>(allowedClasses != null ? allowedClasses : new HashSet<>());
            serverFilteredAscendancies = new HashSet<>(filteredAscendancies != null ? filteredAscendancies : new HashSet<>());
            playerAllowedAscendancies = new HashSet<>(allowedAscendancies != null ? allowedAscendancies : new HashSet<>());

            // Set only after all four copies succeed. If one throws, the sets already replaced
            // stay replaced and the flag keeps its old value.
            initialized = true;
        } catch (Exception e) {
            System.err.println("Error updating client class filter: " + e.getMessage());
        }
    }

    /**
     * Checks if the player can view a specific class
     */
    public static boolean canViewClass(String classId) {
        return canViewItem(ClassFilterConfig.FilterType.CLASS, classId);
    }

    /**
     * Checks if the player can view a specific ascendancy/skill
     */
    public static boolean canViewAscendancy(String ascendancyId) {
        return canViewItem(ClassFilterConfig.FilterType.ASCENDANCY, ascendancyId);
    }

    /**
     * Checks if the player can view a specific item
     */
    public static boolean canViewItem(ClassFilterConfig.FilterType type, String itemId) {
        try {
            // Before the first server update, every id is viewable, and so is a null or empty id.
            if (!initialized || itemId == null || itemId.isEmpty()) {
                return true; // If not initialized or invalid input, allow viewing
            }

            // Both switches list every FilterType constant with no default. A new constant needs a
            // case in each, or the code will not compile.
            Set<String> filteredSet = switch (type) {
                case CLASS -> serverFilteredClasses;
                case ASCENDANCY -> serverFilteredAscendancies;
            };

            Set<String> allowedSet = switch (type) {
                case CLASS -> playerAllowedClasses;
                case ASCENDANCY -> playerAllowedAscendancies;
            };

            // If item isn't filtered globally, anyone can view it
            if (!filteredSet.contains(itemId)) {
                return true;
            }

            // If item is filtered, only allowed players can view it
            return allowedSet.contains(itemId);
        } catch (Exception e) {
            return true; // If anything goes wrong, allow viewing to prevent breaking the UI
        }
    }

    /**
     * Checks if the client has been initialized with server data
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Gets all filtered classes as a copy to prevent external modifications
     */
    public static Set<String> getFilteredClasses() {
        return new HashSet<>(serverFilteredClasses);
    }

    /**
     * Gets all filtered ascendancies as a copy to prevent external modifications
     */
    public static Set<String> getFilteredAscendancies() {
        return new HashSet<>(serverFilteredAscendancies);
    }
}
