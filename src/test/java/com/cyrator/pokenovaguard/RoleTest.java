/*
 * Checks role handling through the test harness. A first join makes a player a Visiteur and shows
 * a welcome sequence. The role is announced again on respawn, on rejoin and after a second boot.
 * The role commands answer only senders whose op level meets the configured threshold.
 */
package com.cyrator.pokenovaguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Set;

import org.junit.jupiter.api.Test;

class RoleTest extends Harness {
    @Test
    void aNewPlayerIsAVisitorInTheVisitorTeamAndIsWelcomed() throws Exception {
        start();
        String out = run("join Ana lang en_us");

        // The set returned by method_5752 must hold exactly one entry, pgn_role:visiteur, while
        // the team is named png_visiteur; the two prefixes differ, and both spellings are what the
        // assertions require.
        assertEquals(Set.of("pgn_role:visiteur"), player("Ana").method_5752());
        assertSame(team("png_visiteur"), teamOf("Ana"));
        assertEquals(lines(
                "Ana chat: PokeNova Guard > Your role is: Visiteur",
                "Ana actionbar: You are a visitor: building and container access are blocked until a staff member gives you a role.",
                "Ana title times: 10 80 20",
                "Ana title: You are a Visitor",
                "Ana subtitle: Building and containers are blocked",
                "Ana chat: Contact founder Server_Owner or a staff member on Discord: discord.gg/exampleinvite [https://discord.gg/exampleinvite]"), out);
    }

    @Test
    void aRespawnedOrReturningPlayerGetsItsRoleAgain() throws Exception {
        start();
        staffAnd("Ben", "champion");

        assertEquals("Ben chat: PokeNova Guard > Your role is: Champion", run("respawn Ben"));
        assertEquals(Set.of("pgn_role:champion"), player("Ben").method_5752());
        assertSame(team("png_champion"), teamOf("Ben"));
        assertEquals("Ben chat: PokeNova Guard > Your role is: Champion", run("join Ben lang en_us"));
        // The same join is asserted before and after boot(), so the Champion role must still be
        // reported once startup has run again.
        boot();
        assertEquals("Ben chat: PokeNova Guard > Your role is: Champion", run("join Ben lang en_us"));
    }

    @Test
    void roleSetMovesThePlayer_roleGetShowsIt_andBothNeedTheirLevel() throws Exception {
        // With role_get_level at 1, Dee (op 2) may get roles but not set them, and the set level
        // is written as 3 by default (see StartupTest). Cy, with no op level, sees neither
        // command. A refused command reads as unknown rather than as a permission error.
        start("permissions.role_get_level=1");
        run("join Op op 3 lang en_us", "join Cy lang en_us", "join Dee op 2 lang en_us");

        assertEquals(lines("Op chat: Cy -> Champion", "Cy chat: PokeNova Guard > Your role is: Champion"), run("Op /role set Cy champion"));
        assertEquals(Set.of("pgn_role:champion"), player("Cy").method_5752());
        assertSame(team("png_champion"), teamOf("Cy"));
        assertEquals("Dee chat: Cy: Champion", run("Dee /role get Cy"));
        assertEquals("Dee chat: PokeNova Guard > Your role is: Visiteur", run("Dee /pokenovaguard role get"));
        assertEquals("Cy /role get: unknown command", run("Cy /role get"));
        assertEquals("Dee /role set Cy fondateur: unknown command", run("Dee /role set Cy fondateur"));
        assertEquals("Op chat: Player not found: Zed", run("Op /role set Zed dresseur"));
    }
}
