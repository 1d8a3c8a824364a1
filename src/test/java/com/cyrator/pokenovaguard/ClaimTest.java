/*
 * Drives the claim commands and claim protection through the harness's console lines. The first
 * test walks createClaim's checks one at a time and then list, info, member and remove; the second
 * sets up a claim and shows what a stranger is refused inside it while the owner and a member may
 * act.
 */
package com.cyrator.pokenovaguard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ClaimTest extends Harness {
    @Test
    void claimCreateChecksInOrder_andRemoveListInfoAndMembersWork() throws Exception {
        // These limits make a second claim by one owner fail, and let a 5 by 5 selection pass
        // while a 26 by 26 one fails.
        start("claims.max_per_player=1", "claims.max_volume=100");
        staffAnd("Owen", "dresseur", "Stu", "dresseur");
        // The spawn zone at 0..10 is what the later 10..14 selection overlaps.
        zone("spawn", 0, 0, 10, 10);

        assertEquals("Owen chat: You must set pos1 and pos2 before creating a claim.", run("Owen /claim create home"));
        select("Owen", 20, 20, 24, 24);
        assertEquals("Owen chat: Claim home created.", run("Owen /claim create home"));
        assertContains(read("pokenovaguard-claims.json"), "\"name\": \"home\"", "\"ownerName\": \"Owen\"");
        // Same name in another case, refused as a duplicate.
        assertEquals("Owen chat: A claim with this name already exists: HOME.", run("Owen /claim create HOME"));
        // A new name with Owen's selection still set, refused only because Owen already has one
        // claim.
        assertEquals("Owen chat: You reached the maximum number of claims.", run("Owen /claim create shed"));
        select("Stu", 15, 15, 40, 40);
        // Refused for size before the overlap check, though this square also covers home.
        assertEquals("Stu chat: This claim is larger than the configured limit.", run("Stu /claim create shed"));
        select("Stu", 24, 24, 28, 28);
        // Corner 24 touches Owen's claim, which ends at 24.
        assertEquals("Stu chat: Cannot create this claim: it overlaps a protected zone or another claim.", run("Stu /claim create shed"));
        select("Stu", 10, 10, 14, 14);
        // Corner 10 touches the spawn zone, which ends at 10.
        assertEquals("Stu chat: Cannot create this claim: it overlaps a protected zone or another claim.", run("Stu /claim create shed"));

        assertEquals("Owen chat: Claims: home", run("Owen /claim list"));
        assertEquals("Stu chat: You do not own any claims.", run("Stu /claim list"));
        // Stu owns nothing and is not at zone_admin_level.
        assertEquals("Stu chat: You are not allowed to manage this claim.", run("Stu /claim member add home Stu"));
        assertEquals("Owen chat: Stu was added to claim home.", run("Owen /claim member add home Stu"));
        // Info answers in two lines, the fields and then the member list, which now holds Stu.
        assertEquals(lines("Stu chat: Claim home | owner=Owen | world=minecraft:overworld | min=20 64 20 | max=24 64 24", "Stu chat: Stu"),
                run("Stu /claim info home"));
        assertEquals("Owen chat: Stu was removed from claim home.", run("Owen /claim member remove home Stu"));

        assertEquals("Stu chat: You are not allowed to manage this claim.", run("Stu /claim remove home"));
        assertEquals("Owen chat: Claim home removed.", run("Owen /claim remove home"));
        assertEquals("Owen chat: Claim home created.", run("Owen /claim create home"));
        // Op at level 3 removes a claim it does not own.
        assertEquals("Op chat: Claim home removed.", run("Op /claim remove home"));
        assertEquals("Op chat: Claim not found: home.", run("Op /claim remove home"));
        // After every claim is removed, the saved file is an empty list.
        assertEquals("[]", read("pokenovaguard-claims.json"));
    }

    @Test
    void aClaimKeepsStrangersOut_butNotItsOwnerAndMembers() throws Exception {
        start();
        staffAnd("Own", "dresseur", "Mem", "dresseur", "Str", "dresseur");
        select("Own", 20, 20, 29, 29);
        // run takes several lines in turn; the set lines place the blocks the checks below act on.
        run("Own /claim create home", "Own /claim member add home Mem", "set 21 64 21 minecraft:stone", "set 22 64 22 minecraft:chest",
                "set 23 64 23 minecraft:ender_chest", "set 24 64 24 minecraft:anvil", "set 25 64 25 minecraft:stone");

        assertEquals(lines("Str actionbar: Protected claim: you cannot break here.", "Str break 21 64 21: cancelled"), run("Str break 21 64 21"));
        assertEquals(lines("Str actionbar: Protected claim: you cannot open this container.", "Str block update 22 64 22", "Str use 22 64 22 up: FAIL"),
                run("Str use 22 64 22 up"));
        assertEquals(lines("Str actionbar: Protected claim: you cannot open an ender chest here.", "Str block update 23 64 23",
                "Str use 23 64 23 up: FAIL"), run("Str use 23 64 23 up"));
        assertEquals(lines("Str actionbar: Protected claim: you cannot use that block here.", "Str block update 24 64 24", "Str use 24 64 24 up: FAIL"),
                run("Str use 24 64 24 up"));
        assertEquals(lines("Str actionbar: Protected claim: you cannot modify item frames here.", "Str frame 21 65 21: FAIL"), run("Str frame 21 65 21"));
        // Clicking the east face of a block at x 19, outside, places at x 20, inside the claim, so
        // the place is refused and both positions get block updates.
        assertEquals(lines("Str actionbar: Protected claim: you cannot place here.", "Str block update 19 64 20", "Str block update 20 64 20",
                "Str use 19 64 20 east: FAIL"), run("Str hold minecraft:dirt", "Str use 19 64 20 east"));
        // A bucket used while standing at 25 64 25, inside the claim, is refused as a place.
        assertEquals(lines("Str actionbar: Protected claim: you cannot place here.", "Str useitem: FAIL"),
                run("Str hold minecraft:lava_bucket", "Str at 25 64 25", "Str useitem"));
        // Clicking the west face of x 30 from outside would place at x 29, the claim's edge.
        assertEquals(lines("Str actionbar: Protected claim: you cannot place here.", "Str block update 30 64 25", "Str block update 29 64 25",
                "Str use 30 64 25 west: FAIL"), run("Str use 30 64 25 west"));

        // The owner and the member do what the stranger could not.
        assertEquals("Own break 21 64 21: broken", run("Own break 21 64 21"));
        assertEquals("Mem use 22 64 22 up: PASS", run("Mem use 22 64 22 up"));
        assertEquals("Mem break 25 64 25: broken", run("Mem break 25 64 25"));
    }
}
