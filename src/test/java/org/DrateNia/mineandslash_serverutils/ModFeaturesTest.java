/*
 * Runs each feature through the loaded mod. Before every test the config file is emptied, the
 * setup event makes the mod read it, and a new server logs in an operator and a plain player.
 * Tests type commands and check the replies, the saved file, and what ClientClassFilter and the
 * opened screens allow. The file, the mod bus and the client state all outlive each test, so that
 * reset is what keeps the tests apart.
 */
package org.DrateNia.mineandslash_serverutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.robertx22.mine_and_slash.database.data.spell_school.SpellSchool;
import com.robertx22.mine_and_slash.gui.screens.skill_tree.AscendancyTree;
import com.robertx22.mine_and_slash.gui.screens.spell.SpellSchoolScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.DrateNia.mineandslash_serverutils.client.ClientClassFilter;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each feature through the mod as the loader joins it: a started server, logged-in players, typed commands. */
class ModFeaturesTest {
    /**
     * The mod's commands save to this path, relative to the working directory, as the assertions
     * on its text show.
     */
    private static final Path CONFIG = Path.of("config", "yourmod-class-filter.json");
    private static IEventBus modBus;
    private MinecraftServer server;
    private ServerPlayer alex;
    private ServerPlayer steve;

    @BeforeAll
    static void loadMod() throws Exception {
        Files.deleteIfExists(CONFIG);
        modBus = ModLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void startServer() throws Exception {
        // Emptying the file before the setup event makes each test start with no filters or grants
        // left by another test.
        Files.writeString(CONFIG, "{}");
        modBus.post(new FMLCommonSetupEvent());
        server = new MinecraftServer();
        server.start();
        // The client's player name decides whose synced data reaches ClientClassFilter, so it is
        // set before the logins.
        Minecraft.getInstance().playerName = "alex";
        // The number is the permission level: alex at 4 may run the mas commands, and steve at 0
        // may not.
        alex = server.login("alex", 4);
        steve = server.login("steve", 0);
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    private List<String> run(ServerPlayer player, String command) {
        // Returns every message sent back for this one command, with a syntax error included as a
        // failure line, so the whole reply can be compared.
        return server.m_129892_().performCommand(player, command);
    }

    @Test
    void loadWritesEmptyConfigAndReadsTheFileBack() throws Exception {
        Files.delete(CONFIG);
        modBus.post(new FMLCommonSetupEvent());
        assertTrue(Files.readString(CONFIG).contains("\"filteredClasses\": []"));

        run(alex, "mas class add fire");
        // Posting setup again replaces the whole loaded state with the file: the class added just
        // before is gone, and the file's ascendancy list is used.
        Files.writeString(CONFIG, "{\"filteredAscendancyTrees\": [\"lich_class\"]}");
        modBus.post(new FMLCommonSetupEvent());
        assertEquals(List.of("No classs are currently filtered"), run(alex, "mas class list"));
        assertEquals(List.of("Filtered ascendancys: lich_class"), run(alex, "mas ascendancy list"));
    }

    @Test
    void addFiltersClassForEveryone() throws Exception {
        assertEquals(List.of("Added class 'fire' to filter list"), run(alex, "mas class add fire"));
        assertTrue(Files.readString(CONFIG).contains("\"fire\""));
        assertFalse(ClientClassFilter.canViewClass("fire"));
    }

    @Test
    void removeUnfiltersAscendancy() throws Exception {
        run(alex, "mas ascendancy add lich_class");
        assertFalse(ClientClassFilter.canViewAscendancy("lich_class"));
        assertEquals(List.of("Removed ascendancy 'lich_class' from filter list"), run(alex, "mas ascendancy remove lich_class"));
        assertFalse(Files.readString(CONFIG).contains("lich_class"));
        assertTrue(ClientClassFilter.canViewAscendancy("lich_class"));
    }

    @Test
    void grantShowsAndRevokeHidesFilteredClass() throws Exception {
        run(alex, "mas class add fire");
        // The grant is saved under the text of alex.m_20148_(), and since the client is alex's,
        // fire turns visible.
        assertEquals(List.of("Granted alex access to class 'fire'"), run(alex, "mas class grant alex fire"));
        assertTrue(Files.readString(CONFIG).contains(alex.m_20148_().toString()));
        assertTrue(ClientClassFilter.canViewClass("fire"));

        assertEquals(List.of("Revoked alex's access to class 'fire'"), run(alex, "mas class revoke alex fire"));
        assertFalse(Files.readString(CONFIG).contains(alex.m_20148_().toString()));
        assertFalse(ClientClassFilter.canViewClass("fire"));
    }

    @Test
    void listRepliesNoneOrTheIds() {
        assertEquals(List.of("No ascendancys are currently filtered"), run(alex, "mas ascendancy list"));
        run(alex, "mas ascendancy add lich_class");
        // A reload builds the commands anew, and the ascendancy added before it must still be
        // listed.
        server.reloadResources();
        assertEquals(List.of("Filtered ascendancys: lich_class"), run(alex, "mas ascendancy list"));
    }

    @Test
    void playerWithoutOperatorRightsIsRefused() throws Exception {
        // Below the required level the mas node is skipped while parsing, so steve gets the
        // unknown-command text rather than a permission message, and the file stays exactly as
        // reset.
        assertEquals(List.of("Unknown or incomplete command"), run(steve, "mas class list"));
        assertEquals(List.of("Unknown or incomplete command"), run(steve, "mas class add fire"));
        assertEquals("{}", Files.readString(CONFIG));
    }

    @Test
    void mistakesReplyWithErrorAndSaveNothing() throws Exception {
        assertEquals(List.of("Error: Invalid filter type: wizard. Use 'class' or 'ascendancy'"), run(alex, "mas wizard add fire"));
        assertEquals(List.of("Error: No player was found"), run(alex, "mas class grant nobody fire"));
        assertEquals("{}", Files.readString(CONFIG));
    }

    @Test
    void completionOffersFilterTypes() {
        // For "mas a" the last space is at index 3, so the dispatcher walks to the mas node and
        // offers only what starts with "a": ascendancy, not class.
        assertEquals(List.of("ascendancy"),
                server.m_129892_().m_82094_().getCompletionSuggestions("mas a", new CommandSourceStack(alex)));
    }

    @Test
    void loginSyncsFiltersAndGrantsToClient() {
        run(alex, "mas class add fire");
        // steve is granted fire while the client is alex's, so fire stays hidden until the client
        // becomes steve and steve logs in again.
        run(alex, "mas class grant steve fire");
        assertFalse(ClientClassFilter.canViewClass("fire"));
        Minecraft.getInstance().playerName = "steve";
        server.login("steve", 0);
        assertTrue(ClientClassFilter.canViewClass("fire"));
    }

    @Test
    void spellSchoolScreenHidesFilteredSchoolsEvenWhenAllAreHidden() {
        run(alex, "mas class add fire");
        // Opening drops fire from the list in place, keeps water and nature in order, and sets
        // maxIndex to 2 - 1 = 1.
        SpellSchoolScreen screen = new SpellSchoolScreen(Stream.of("fire", "water", "nature").map(SpellSchool::new).toList());
        assertTrue(Minecraft.getInstance().setScreen(screen));
        assertEquals(List.of("water", "nature"), screen.schoolsInOrder.stream().map(SpellSchool::GUID).toList());
        assertEquals(1, screen.maxIndex);

        // With every school filtered the screen still opens, with an empty list and maxIndex 0 - 1
        // = -1.
        SpellSchoolScreen allHidden = new SpellSchoolScreen(List.of(new SpellSchool("fire")));
        assertTrue(Minecraft.getInstance().setScreen(allHidden));
        assertEquals(List.of(), allHidden.schoolsInOrder);
        assertEquals(-1, allHidden.maxIndex);
    }

    @Test
    void ascendancyScreenBlockedOrStripped() {
        // With all fourteen ascendancies filtered and none granted, the Opening event is canceled
        // and setScreen returns false.
        for (String id : List.of("battlemage_class", "lich_class", "elementalist_class", "trickster_class", "raider_class",
                "arcanist_class", "chieftain_class", "necromancer_class", "guardian_class", "champion_class",
                "ascendant_class", "jester_class", "hunter_class", "assassin_class")) {
            run(alex, "mas ascendancy add " + id);
        }
        assertFalse(Minecraft.getInstance().setScreen(new AscendancyTree("lich_class_1,x")));

        // Once lich_class is granted the tree opens, but entries of the other filtered
        // ascendancies are blanked while lich_class_1 and x stay; the assertion pins the exact
        // rewritten text.
        run(alex, "mas ascendancy grant alex lich_class");
        AscendancyTree screen = new AscendancyTree("lich_class_1,jester_class,x\nhunter_class_2");
        assertTrue(Minecraft.getInstance().setScreen(screen));
        assertEquals("lich_class_1,,,x\n,\n", screen.getPerks());
    }
}
