/*
 * Tests config parsing and fallbacks: numbers with stray spaces, list entries with padding, odd
 * case or empty parts, and message lookup when the default language has no texts. It also covers
 * zone matching across heights and worlds, container detection for unlisted blocks, the claim
 * volume limit, and the order in which overlapping guards decide.
 */
package com.cyrator.pokenovaguard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class RulesTest extends Harness {
    @Test
    void badNumbersFallBackToTheDefault_andListsMatchWholeTokensIgnoringCase() throws Exception {
        // Each property checks one parse rule. "1 " with a trailing space is not read as 1, so One
        // at op 1 is refused /zone list while Op succeeds. The namespace "just" does not match
        // justhammers, so entries must match whole tokens. " Minecraft:TNT ,," still restricts
        // minecraft:tnt, so entries are trimmed, compared ignoring case, and empty parts are
        // dropped.
        start("permissions.zone_admin_level=1 ", "items.restricted.namespaces=just", "items.restricted.items= Minecraft:TNT ,,");
        staffAnd("Rio", "dresseur");
        run("join One op 1 lang en_us", "set 1 64 1 minecraft:stone");

        assertEquals("One /zone list: unknown command", run("One /zone list"));
        assertEquals("Op chat: No zones registered.", run("Op /zone list"));
        assertEquals("Rio break 1 64 1: broken", run("Rio hold justhammers:iron_hammer", "Rio break 1 64 1"));
        assertEquals(lines("Rio actionbar: Only the Founder role can use this item.", "Rio useitem: FAIL"), run("Rio hold minecraft:tnt", "Rio useitem"));
    }

    @Test
    void messagesFallBackToTheDefaultLanguageThenToLocaleLessKeys() throws Exception {
        // xx_xx has no messages of its own. zone_list_empty, set without a locale, is used as
        // given. Keys with no locale-less value come out as empty text, as the blank zone-remove
        // reply and the blank visitor action bar show.
        start("language.default=xx_xx", "messages.zone_list_empty=Nothing here");
        run("join Op op 3", "join Vi", "set 1 64 1 minecraft:stone");

        assertEquals("Op chat: Nothing here", run("Op /zone list"));
        assertEquals("Op chat: ", run("Op /zone remove nowhere"));
        assertEquals(lines("Op chat: [PokeNova Guard] Visitor Vi tried to break a block", "Vi actionbar: ", "Vi break 1 64 1: cancelled"),
                run("Vi break 1 64 1"));
    }

    @Test
    void zonesIgnoreHeightAndOtherWorlds() throws Exception {
        start();
        // A zone in minecraft:the_nether, with only maxX and maxZ of 50, is written before boot().
        // Dre still breaks at 20 64 20 and claims 20..30 in the overworld, so that zone has no
        // effect there.
        Files.writeString(CONFIG.resolve("pokenovaguard-zones.json"), "[{\"name\":\"nether\",\"worldId\":\"minecraft:the_nether\",\"maxX\":50,\"maxZ\":50}]");
        boot();
        staffAnd("Dre", "dresseur");
        zone("spawn", 0, 0, 10, 10);

        // The break at height 200 inside spawn's x/z bounds is still refused: height plays no part
        // in the zone test.
        assertEquals(lines("Dre actionbar: Protected zone: you cannot break here.", "Dre break 5 200 5: cancelled"), run("Dre break 5 200 5"));
        assertEquals("Dre break 20 64 20: broken", run("Dre break 20 64 20"));
        select("Dre", 20, 20, 30, 30);
        assertEquals("Dre chat: Claim home created.", run("Dre /claim create home"));
    }

    @Test
    void anUnlistedBlockWithAnInventoryCountsAsAContainer() throws Exception {
        start();
        run("join Op op 3 lang en_us", "join Vin lang en_us", "set 1 64 1 minecraft:brewing_stand");

        // A brewing stand, named in no visible list, is guarded as a container because it has an
        // inventory; cobblemon:pc, used the same way, passes.
        assertContains(run("Vin use 1 64 1 up"), "Op chat: [PokeNova Guard] Visitor Vin tried to open a container", "Vin use 1 64 1 up: FAIL");
        assertEquals("Vin use 2 64 2 up: PASS", run("set 2 64 2 cobblemon:pc", "Vin use 2 64 2 up"));
    }

    @Test
    void claimVolumeCountsEveryBlockOfTheBox_withoutWrappingAround() throws Exception {
        // The box from 0 60 0 to 9 70 4 holds 10*11*5 = 550 blocks, counting both corners, so a
        // limit of 549 rejects it and 550 (below) accepts it.
        start("claims.max_volume=549");
        staffAnd("Vol", "dresseur");
        run("Vol hold minecraft:golden_hoe", "Vol break 0 60 0", "Vol use 9 70 4 up");
        assertEquals("Vol chat: This claim is larger than the configured limit.", run("Vol /claim create home"));
        // This box is 65536*1*65536 = 4294967296 blocks, exactly 2^32, which becomes 0 in 32-bit
        // int arithmetic; the test requires it to be refused all the same.
        run("Vol break 0 64 0", "Vol use 65535 64 65535 up");
        assertEquals("Vol chat: This claim is larger than the configured limit.", run("Vol /claim create huge"));

        start("claims.max_volume=550");
        staffAnd("Vol", "dresseur");
        run("Vol hold minecraft:golden_hoe", "Vol break 0 60 0", "Vol use 9 70 4 up");
        assertEquals("Vol chat: Claim home created.", run("Vol /claim create home"));
    }

    @Test
    void guardsCheckInTheOrderTheirCommentsGive() throws Exception {
        start();
        staffAnd("Own", "dresseur", "Ray", "dresseur", "Eve", "dresseur");
        zone("market", 0, 0, 10, 10);
        select("Own", 20, 20, 29, 29);
        run("Op /zone flag market containers false", "Op /zone flag market pvp true", "set 2 64 2 minecraft:ender_chest", "Own /claim create home");

        // With containers off in market, the ender chest is refused with the container message,
        // although ZoneTest gives ender chests a flag of their own.
        assertEquals(lines("Ray actionbar: Protected zone: you cannot open this container.", "Ray block update 2 64 2", "Ray use 2 64 2 up: FAIL"),
                run("Ray use 2 64 2 up"));
        run("Ray hold minecraft:tnt", "Ray at 25 64 25");
        // Holding TNT inside Own's claim at 25 64 25, using a block gives the Founder-only item
        // message, but using the item in the air gives the claim message. So the item rule decides
        // first for block use, and the claim decides first for item use.
        assertEquals(lines("Ray actionbar: Only the Founder role can use this item.", "Ray use 25 64 25 up: FAIL"), run("Ray use 25 64 25 up"));
        assertEquals(lines("Ray actionbar: Protected claim: you cannot place here.", "Ray useitem: FAIL"), run("Ray useitem"));

        // First, Ray stands in wild and hits Eve in market, where pvp is on, and the attack
        // passes. Then market pvp is off, Ray stands in market and Eve stands outside every zone,
        // and the attack fails.
        zone("wild", 45, 45, 55, 55);
        run("Ray hold minecraft:air", "Eve at 5 64 5", "Ray at 50 64 50");
        assertEquals("Ray attack Eve: PASS", run("Ray attack Eve"));
        run("Op /zone flag market pvp false", "Eve at 100 64 100", "Ray at 5 64 5");
        assertEquals(lines("Ray actionbar: Protected zone: PvP is disabled here.", "Ray attack Eve: FAIL"), run("Ray attack Eve"));
    }
}
