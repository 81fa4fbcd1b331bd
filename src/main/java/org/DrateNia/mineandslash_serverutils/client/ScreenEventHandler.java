/*
 * Trims Mine and Slash screens on the client, using the filter state held by ClientClassFilter.
 * When a spell school screen opens or finishes init, its public school list is edited in place
 * through reflection and its index fields are adjusted. An opening ascendancy tree is cancelled
 * outright when none of the listed ascendancy ids is viewable; otherwise its perk text is
 * rewritten. Filtering is skipped until ClientClassFilter has server data, and the event handlers
 * print errors instead of throwing them.
 */
package org.DrateNia.mineandslash_serverutils.client;

import com.robertx22.mine_and_slash.database.data.spell_school.SpellSchool;
import com.robertx22.mine_and_slash.gui.screens.skill_tree.AscendancyTree;
import com.robertx22.mine_and_slash.gui.screens.spell.SpellSchoolScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.DrateNia.mineandslash_serverutils.Mineandslash_serverutils;

/**
 * Client-side event handler for filtering screens based on class restrictions
 */
@Mod.EventBusSubscriber(modid = Mineandslash_serverutils.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ScreenEventHandler {

    /**
     * These 14 ids are the only ones checked against the ascendancy filter; any other id is never
     * blocked by the access check or stripped from perk text.
     */
    private static final List<String> ASCENDANCY_CLASSES = Arrays.asList(
            "battlemage_class",
            "lich_class",
            "elementalist_class",
            "trickster_class",
            "raider_class",
            "arcanist_class",
            "chieftain_class",
            "necromancer_class",
            "guardian_class",
            "champion_class",
            "ascendant_class",
            "jester_class",
            "hunter_class",
            "assassin_class"
    );

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        try {
            // filterSpellSchoolScreen wraps its failures in a RuntimeException, which lands in the
            // catch below and is only printed, so the screen still opens unfiltered.
            if (event.getScreen() instanceof SpellSchoolScreen spellScreen) {
                filterSpellSchoolScreen(spellScreen);
            } else if (event.getScreen() instanceof AscendancyTree ascendancyScreen) {
                if (shouldBlockAscendancyAccess()) {
                    event.setCanceled(true);
                } else {
                    filterAscendancyScreen(ascendancyScreen);
                }
            }
        } catch (Exception e) {
            System.err.println("Error filtering screen: " + e.getMessage());
        }
    }

    /**
     * Filtering runs again after init. A second pass over an already trimmed school list removes
     * nothing, so the size check skips the update.
     */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        try {
            if (event.getScreen() instanceof SpellSchoolScreen spellScreen) {
                filterSpellSchoolScreen(spellScreen);
            } else if (event.getScreen() instanceof AscendancyTree ascendancyScreen) {
                filterAscendancyScreen(ascendancyScreen);
            }
        } catch (Exception e) {
            System.err.println("Error filtering screen on init: " + e.getMessage());
        }
    }



    /**
     * Filters the spell school screen
     */
    private static void filterSpellSchoolScreen(SpellSchoolScreen screen) {
        if (!ClientClassFilter.isInitialized()) return;

        try {
            // Get the schoolsInOrder field using reflection
            Field schoolsField = SpellSchoolScreen.class.getField("schoolsInOrder");
            // getField finds only public fields, so if this field is absent or not public the
            // lookup throws and the screen stays unfiltered.
            @SuppressWarnings("unchecked")
            List<SpellSchool> schoolsInOrder = (List<SpellSchool>) schoolsField.get(screen);

            if (schoolsInOrder == null || schoolsInOrder.isEmpty()) return;


            List<SpellSchool> filteredSchools = new ArrayList<>();

            // getSchoolId can return null, and canViewClass treats null as viewable, so a school
            // whose id cannot be read stays visible.
            for (SpellSchool school : schoolsInOrder) {
                // Get school ID using reflection
                String schoolId = getSchoolId(school);

                if (ClientClassFilter.canViewClass(schoolId)) {
                    filteredSchools.add(school);
                }
            }

            // Update the screen if we filtered anything, even when no school is left
            if (filteredSchools.size() != schoolsInOrder.size()) {
                updateSchoolScreen(screen, filteredSchools);
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to filter spell school screen", e);
        }
    }

    /**
     * Checks if ascendancy access should be blocked entirely
     */
    private static boolean shouldBlockAscendancyAccess() {
        // Returns true only when server data has arrived and every listed id fails
        // canViewAscendancy. Example: if all 14 are filtered but the player is allowed lich_class,
        // the loop returns false at lich_class and the screen opens.
        if (!ClientClassFilter.isInitialized()) return false;

        for (String ascendancyClass : ASCENDANCY_CLASSES) {
            if (ClientClassFilter.canViewAscendancy(ascendancyClass)) {
                return false; // If any ascendancy is allowed, don't block entirely
            }
        }
        return true; // All ascendancies are restricted
    }

    /**
     * Filters the ascendancy screen talent tree
     */
    private static void filterAscendancyScreen(AscendancyTree screen) {
        if (!ClientClassFilter.isInitialized()) return;

        try {
            // Try to access the talent tree data
            Field talentTreeField = findTalentTreeField(screen);
            if (talentTreeField != null) {
                Object talentTree = talentTreeField.get(screen);
                filterTalentTreePerks(talentTree);
            }
        } catch (Exception e) {
            System.err.println("Failed to filter ascendancy screen: " + e.getMessage());
        }
    }

    /**
     * Walks from the screen's runtime class up through its superclasses. It returns the first
     * declared field whose lowercased name contains talent, tree, perk or skill, making each
     * inspected field accessible along the way. Java fixes no order for declared fields, so when
     * several names match, which one is chosen is not pinned down.
     */
    private static Field findTalentTreeField(AscendancyTree screen) {
        Class<?> currentClass = screen.getClass();

        while (currentClass != null && currentClass != Object.class) {
            for (Field field : currentClass.getDeclaredFields()) {
                field.setAccessible(true);
                String fieldName = field.getName().toLowerCase();
                if (fieldName.contains("talent") || fieldName.contains("tree") ||
                        fieldName.contains("perk") || fieldName.contains("skill")) {
                    return field;
                }
            }
            currentClass = currentClass.getSuperclass();
        }

        return null;
    }

    /**
     * Filters perks from the talent tree
     */
    private static void filterTalentTreePerks(Object talentTree) {
        // Only fields declared directly on the tree object's class are searched, and only the
        // first name containing perk is used. If that field is not a String, nothing changes, even
        // if a later field would match.
        if (talentTree == null) return;

        try {
            // Try to find and filter the perks data
            Class<?> treeClass = talentTree.getClass();

            // Look for field containing the perks string
            Field perksField = null;
            for (Field field : treeClass.getDeclaredFields()) {
                field.setAccessible(true);
                if (field.getName().toLowerCase().contains("perk")) {
                    perksField = field;
                    break;
                }
            }

            if (perksField != null && perksField.getType() == String.class) {
                String perksData = (String) perksField.get(talentTree);
                String filteredPerks = filterPerksString(perksData);
                perksField.set(talentTree, filteredPerks);
            }

        } catch (Exception e) {
            System.err.println("Error filtering talent tree perks: " + e.getMessage());
        }
    }

    /**
     * Filters perk string to remove restricted ascendancies
     */
    private static String filterPerksString(String perksData) {
        // The text is split on newlines and each line is filtered. A newline follows every line,
        // so the result ends with one even when the input did not.
        if (perksData == null || perksData.isEmpty()) return perksData;

        String[] lines = perksData.split("\n");
        StringBuilder filteredData = new StringBuilder();

        for (String line : lines) {
            String filteredLine = filterLineForAscendancies(line);
            filteredData.append(filteredLine).append("\n");
        }

        return filteredData.toString();
    }

    /**
     * Filters a single line from the perks data format for ascendancy restrictions
     */
    private static String filterLineForAscendancies(String line) {
        // Check each ascendancy class
        String filteredLine = line;

        // For each listed id the player may not view, the id plus any trailing underscore-joined
        // word characters becomes a comma. Example: with lich_class restricted,
        // a,lich_class_frost,b becomes a,,,b.
        for (String ascendancyClass : ASCENDANCY_CLASSES) {
            if (!ClientClassFilter.canViewAscendancy(ascendancyClass)) {
                // Replace specific ascendancy class references
                filteredLine = filteredLine.replaceAll(ascendancyClass + "(_\\w+)?", ",");
                filteredLine = filteredLine.replaceAll("\\b" + ascendancyClass + "\\b", ",");
            }
        }

        return filteredLine;
    }

    /**
     * Updates the spell school screen with filtered schools
     */
    private static void updateSchoolScreen(SpellSchoolScreen screen, List<SpellSchool> filteredSchools) throws Exception {
        // Clear and update the schoolsInOrder list
        Field schoolsField = SpellSchoolScreen.class.getField("schoolsInOrder");
        @SuppressWarnings("unchecked")
        List<SpellSchool> schoolsInOrder = (List<SpellSchool>) schoolsField.get(screen);
        // filteredSchools is a separate list built by the caller, so clearing first does not lose
        // the kept schools. The screen keeps the same list object; only its contents are replaced.
        schoolsInOrder.clear();
        schoolsInOrder.addAll(filteredSchools);

        // Update maxIndex and currentIndex
        Field maxIndexField = SpellSchoolScreen.class.getField("maxIndex");
        // Example: 3 schools left gives maxIndex 2; none left gives -1.
        maxIndexField.set(screen, schoolsInOrder.size() - 1);

        Field currentIndexField = SpellSchoolScreen.class.getField("currentIndex");
        int currentIndex = currentIndexField.getInt(screen);
        // Keeps currentIndex in range. Example: with 5 schools, currentIndex 4 and 2 schools left,
        // it resets to 0. With none left it also becomes 0 while maxIndex is -1.
        if (currentIndex >= schoolsInOrder.size()) {
            currentIndexField.set(screen, 0);
        }

        // Force screen to reinitialize with filtered data
        screen.m_7856_();
    }

    /**
     * Gets the school ID using reflection
     */
    private static String getSchoolId(SpellSchool school) {
        if (school == null) return null;

        try {
            // First try to get the GUID using reflection
            Method guidMethod = school.getClass().getMethod("GUID");
            Object result = guidMethod.invoke(school);
            return result != null ? result.toString() : null;
        } catch (Exception e) {
            // Try to find an ID field
            try {
                Field idField = school.getClass().getDeclaredField("id");
                idField.setAccessible(true);
                Object id = idField.get(school);
                return id != null ? id.toString() : null;
            } catch (Exception ex) {
                // As last resort, use class name
                return school.getClass().getSimpleName().toLowerCase().replace("spellschool", "");
            }
        }
    }
}
