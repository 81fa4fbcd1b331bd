/*
 * Calls the static config, packet and client filter code directly, then checks the file they write
 * and the answers they give. That state is static and no test resets it, so grants are made for
 * random player UUIDs that no other test can match.
 */
package org.DrateNia.mineandslash_serverutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.DrateNia.mineandslash_serverutils.client.ClientClassFilter;
import org.DrateNia.mineandslash_serverutils.config.ClassFilterConfig;
import org.DrateNia.mineandslash_serverutils.config.ClassFilterConfig.FilterType;
import org.DrateNia.mineandslash_serverutils.network.ClassFilterSyncPacket;
import org.junit.jupiter.api.Test;

/** The config, packet and client rules that the features rest on; this JVM never loads the mod. */
class RulesTest {
    /**
     * JUnit builds a new instance for each test, so every test gets two fresh UUIDs.
     */
    private final UUID player = UUID.randomUUID();
    private final UUID other = UUID.randomUUID();

    @Test
    void revokingLastGrantDropsPlayerEntry() throws Exception {
        ClassFilterConfig.grantPlayerAscendancyAccess(player, "lich_class");
        ClassFilterConfig.grantPlayerAscendancyAccess(player, "jester_class");
        // With jester_class still granted, the player's entry stays in the file; revoking that
        // last grant removes the UUID from the file altogether.
        ClassFilterConfig.revokePlayerAscendancyAccess(player, "lich_class");
        Path config = Path.of("config", "yourmod-class-filter.json");
        assertTrue(Files.readString(config).contains(player.toString()));
        ClassFilterConfig.revokePlayerAscendancyAccess(player, "jester_class");
        assertFalse(Files.readString(config).contains(player.toString()));
    }

    @Test
    void grantMattersOnlyOnceFilteredAndChecksFollowType() {
        ClassFilterConfig.grantPlayerClassAccess(player, "frost");
        // A grant alone changes nothing: frost is not yet filtered, so a player without the grant
        // still sees it.
        assertTrue(ClassFilterConfig.canPlayerViewItem(FilterType.CLASS, other, "frost"));
        ClassFilterConfig.addFilteredClass("frost");
        assertTrue(ClassFilterConfig.canPlayerViewItem(FilterType.CLASS, player, "frost"));
        assertFalse(ClassFilterConfig.canPlayerViewItem(FilterType.CLASS, other, "frost"));
        // Filtering is per type: frost filtered as a class is not filtered as an ascendancy, so
        // the ascendancy check lets anyone see it.
        assertTrue(ClassFilterConfig.isItemFiltered(FilterType.CLASS, "frost"));
        assertFalse(ClassFilterConfig.isItemFiltered(FilterType.ASCENDANCY, "frost"));
        assertTrue(ClassFilterConfig.canPlayerViewItem(FilterType.ASCENDANCY, other, "frost"));
    }

    @Test
    void emptyOrMalformedConfigFileKeepsCurrentConfig() throws Exception {
        ClassFilterConfig.addFilteredAscendancy("raider_class");
        // An empty file and JSON with a trailing comma both fail to load, and the ascendancy
        // filtered in memory beforehand stays in effect.
        Files.writeString(Path.of("config", "yourmod-class-filter.json"), "");
        ClassFilterConfig.load();
        assertTrue(ClassFilterConfig.isAscendancyFiltered("raider_class"));
        Files.writeString(Path.of("config", "yourmod-class-filter.json"), "{\"filteredClasses\": [\"fire\",}");
        ClassFilterConfig.load();
        assertTrue(ClassFilterConfig.isAscendancyFiltered("raider_class"));
    }

    @Test
    void packetCarriesFourSetsToClientThatShowedAllBefore() {
        // The client starts out showing everything, since nothing has filtered storm on this side.
        assertTrue(ClientClassFilter.canViewClass("storm"));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The packet is written to a buffer and read back through its buffer constructor before
        // handling. The fourth set's hunter_class ends up viewable though filtered, while the
        // empty second set leaves storm hidden.
        new ClassFilterSyncPacket(Set.of("storm", "holy"), Set.of(), Set.of("lich_class", "hunter_class"), Set.of("hunter_class"))
                .encode(buf);
        new ClassFilterSyncPacket(buf).handle(NetworkEvent.Context::new);
        assertEquals(Set.of("storm", "holy"), ClientClassFilter.getFilteredClasses());
        assertFalse(ClientClassFilter.canViewClass("storm"));
        assertEquals(Set.of("lich_class", "hunter_class"), ClientClassFilter.getFilteredAscendancies());
        assertFalse(ClientClassFilter.canViewAscendancy("lich_class"));
        assertTrue(ClientClassFilter.canViewAscendancy("hunter_class"));
    }
}
