/*
 * Covers startup file handling. Legacy files in ROOT_CONFIG move to the new location unless a file
 * is already there. Default properties are merged into the user's file. Empty zone and claim files
 * are created, and zones and claims come back in name order after a boot. The six role teams are
 * built from the role properties.
 */
package com.cyrator.pokenovaguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrator.pokenovaguard.role.Role;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.class_124;
import net.minecraft.class_268;
import net.minecraft.class_5250;

class StartupTest extends Harness {
    @Test
    void legacyFilesMoveIn_anExistingNewFileWins_andTheDefaultsAreWrittenBesideTheUserValues() throws Exception {
        start();
        // The properties and zones files are deleted from the new location, so their legacy copies
        // can move in. The claims file stays, so the legacy claims file is left in ROOT_CONFIG and
        // its claim "legacy" is never loaded.
        Files.delete(PROPERTIES);
        Files.delete(CONFIG.resolve("pokenovaguard-zones.json"));
        Files.writeString(ROOT_CONFIG.resolve("pokenovaguard.properties"), "founder.name=Ash\n");
        Files.writeString(ROOT_CONFIG.resolve("pokenovaguard-zones.json"), "[{\"name\":\"old\",\"worldId\":\"minecraft:overworld\"}]");
        Files.writeString(ROOT_CONFIG.resolve("pokenovaguard-claims.json"), "[{\"name\":\"legacy\",\"ownerUuid\":\"u\",\"worldId\":\"minecraft:overworld\"}]");
        boot();

        assertFalse(Files.exists(ROOT_CONFIG.resolve("pokenovaguard.properties")));
        assertFalse(Files.exists(ROOT_CONFIG.resolve("pokenovaguard-zones.json")));
        assertTrue(Files.exists(ROOT_CONFIG.resolve("pokenovaguard-claims.json")));
        // The moved file keeps the user's founder.name=Ash and gains the defaults, including
        // per-locale messages and role colours.
        assertContains(read("pokenovaguard.properties"), "founder.name=Ash", "permissions.role_set_level=3", "zones.default.pvp=false",
                "messages.en_us.claim_created=Claim %claim% created.", "role.fondateur.color=red");
        assertContains(run("join Op op 3 lang en_us", "Op /zone list", "Op /claim info legacy"), "Op chat: Zones: old", "Op chat: Claim not found: legacy.");
    }

    @Test
    void zonesAndClaimsFilesAreCreatedAndComeBackAfterANewStartInNameOrder() throws Exception {
        start();
        assertEquals("[]", read("pokenovaguard-zones.json"));
        assertEquals("[]", read("pokenovaguard-claims.json"));
        run("join Op op 3 lang en_us");
        zone("beta", 0, 0, 5, 5);
        zone("Alpha", 0, 0, 5, 5);
        select("Op", 20, 20, 25, 25);
        run("Op /claim create home");

        boot();
        // Alpha is listed before beta although it was created after it, so order follows names
        // rather than insertion. These names cannot tell case-sensitive from case-insensitive
        // sorting, since 'A' precedes 'b' either way.
        assertContains(run("join Op op 3 lang en_us", "Op /zone list", "Op /claim list"), lines("Op chat: Zones: Alpha, beta", "Op chat: Claims: home"));
        String zones = read("pokenovaguard-zones.json");
        assertTrue(zones.indexOf("Alpha") < zones.indexOf("beta"));
    }

    @Test
    void theServerStartMakesTheSixRoleTeamsFromTheConfig() throws Exception {
        start("role.champion.label=Champ", "role.champion.prefix=[C] ", "role.champion.color=blue");
        // Every Role constant must have a team, found through teamName(), once start() has run.
        for (Role role : Role.values()) {
            assertNotNull(team(role.teamName()), role.teamName());
        }
        class_268 champion = team("png_champion");
        assertEquals("Champ", champion.displayName().getString());
        assertEquals("[C] ", champion.prefix().getString());
        // The prefix is cast to class_5250 to reach its style, and the colour configured as blue
        // must equal class_124.field_1078. Dresseur, not configured here, keeps its default
        // "[Dresseur] " prefix.
        assertEquals(class_124.field_1078, ((class_5250) champion.prefix()).style().color());
        assertEquals("[Dresseur] ", team("png_dresseur").prefix().getString());
    }
}
