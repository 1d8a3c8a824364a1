/*
 * Tests zones through their commands and their effect. Zones are created from a wand selection,
 * then listed, shown and given flags, a placement whitelist and allowed players, with changes
 * written to the zones file. It then checks what a zone blocks, who bypasses it, how a reload with
 * zones disabled lifts it, and how the container, ender chest and utility flags open and close
 * block use.
 */
package com.cyrator.pokenovaguard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ZoneTest extends Harness {
    @Test
    void zoneCommandsCreateListShowFlagAndFillTheLists() throws Exception {
        start();
        run("join Zed op 3 lang en_us");

        assertEquals("Zed chat: You must set pos1 and pos2 before creating a zone.", run("Zed /zone create spawn"));
        // The corners 10 64 -5 and 2 70 3 are out of order, yet info reports min 2 64 -5 and max
        // 10 70 3, so each axis is sorted separately.
        run("Zed hold minecraft:golden_hoe", "Zed break 10 64 -5", "Zed use 2 70 3 up");
        assertEquals("Zed chat: Zone spawn created.", run("Zed /zone create spawn"));
        assertEquals("Zed chat: Zones: spawn", run("Zed /zone list"));
        assertEquals("Zed chat: Zone spawn | world=minecraft:overworld | min=2 64 -5 | max=10 70 3", run("Zed /zone info spawn"));
        assertEquals("Zed chat: Zone flag break for spawn = true.", run("Zed /zone flag spawn break true"));
        // The flag name is matched ignoring case, CADRES is answered as itemframes, and the
        // /pokenovaguard prefix reaches the same command.
        assertEquals("Zed chat: Zone flag itemframes for spawn = false.", run("Zed /pokenovaguard zone flag spawn CADRES false"));
        assertEquals("Zed chat: Unknown zone flag: fly", run("Zed /zone flag spawn fly true"));
        assertEquals("Zed chat: Placement whitelist: added minecraft:oak_planks to spawn.", run("Zed /zone whitelist add spawn minecraft:oak_planks"));
        assertEquals("Zed chat: Steve was added to zone spawn.", run("Zed /zone player add spawn Steve"));
        assertEquals("Zed chat: Steve", run("Zed /zone player list spawn"));
        String file = read("pokenovaguard-zones.json");
        // The saved JSON holds the flag key in upper case, as "BREAK", next to the whitelisted
        // block and the player name.
        assertContains(file, "\"BREAK\": true", "minecraft:oak_planks", "Steve");

        assertEquals("Zed chat: Placement whitelist: removed minecraft:oak_planks from spawn.", run("Zed /zone whitelist remove spawn minecraft:oak_planks"));
        // Steve is added and steve is removed; the reply echoes the typed name and the list is
        // then empty, so player names are compared ignoring case.
        assertEquals("Zed chat: steve was removed from zone spawn.", run("Zed /zone player remove spawn steve"));
        assertEquals("Zed chat: No allowed players in this zone.", run("Zed /zone player list spawn"));
        assertEquals("Zed chat: Zone not found: nowhere.", run("Zed /zone info nowhere"));
        assertEquals("Zed chat: Zone spawn removed.", run("Zed /zone remove spawn"));
        assertEquals("Zed chat: Zone not found: spawn.", run("Zed /zone remove spawn"));
        assertEquals("Zed chat: No zones registered.", run("Zed /zone list"));
        assertEquals("[]", read("pokenovaguard-zones.json"));
        // /zone clear drops both corners, so creating again fails as it did before any selection.
        assertEquals(lines("Zed chat: Selection cleared.", "Zed chat: You must set pos1 and pos2 before creating a zone."),
                run("Zed /zone clear", "Zed /zone create spawn"));
    }

    @Test
    void aZoneStopsBreakingPlacingDangerousItemsToolsFramesAndPvp_butNotAllowedPlayersOrTheFounder() throws Exception {
        start();
        staffAnd("Dre", "dresseur", "Al", "dresseur", "Fay", "fondateur");
        // spawn covers x and z from 0 to 10; the three stones give each breaker below a fresh
        // block.
        zone("spawn", 0, 0, 10, 10);
        run("set 1 64 1 minecraft:stone", "set 2 64 2 minecraft:stone", "set 3 64 3 minecraft:stone");

        assertEquals(lines("Dre actionbar: Protected zone: you cannot break here.", "Dre break 1 64 1: cancelled"), run("Dre break 1 64 1"));
        // A refused placement updates the clicked block and the cell on its clicked face (1 65 1
        // for up). After oak_planks is whitelisted, the same click places the block.
        assertEquals(lines("Dre actionbar: Protected zone: you cannot place that block here.", "Dre block update 1 64 1", "Dre block update 1 65 1",
                "Dre use 1 64 1 up: FAIL"), run("Dre hold minecraft:oak_planks", "Dre use 1 64 1 up"));
        run("Op /zone whitelist add spawn minecraft:oak_planks");
        assertEquals("Dre use 1 64 1 up: PASS, placed minecraft:oak_planks at 1 65 1", run("Dre use 1 64 1 up"));
        // Lava used on 11 64 5 from the west would land at 10 64 5, inside spawn, although the
        // clicked block lies outside it, so the target cell is what gets checked.
        assertEquals(lines("Dre actionbar: Protected zone: you cannot place that block here.", "Dre block update 11 64 5", "Dre block update 10 64 5",
                "Dre use 11 64 5 west: FAIL"), run("Dre hold minecraft:lava_bucket", "Dre use 11 64 5 west"));
        // A shovel on a block is refused with the placement message, and only the clicked block is
        // updated.
        assertEquals(lines("Dre actionbar: Protected zone: you cannot place that block here.", "Dre block update 1 64 1", "Dre use 1 64 1 up: FAIL"),
                run("Dre hold minecraft:iron_shovel", "Dre use 1 64 1 up"));
        assertEquals(lines("Dre actionbar: Protected zone: you cannot place that block here.", "Dre useitem: FAIL"), run("Dre hold minecraft:tnt", "Dre useitem"));
        assertEquals(lines("Dre actionbar: Protected zone: you cannot modify item frames here.", "Dre frame 4 64 4: FAIL"), run("Dre frame 4 64 4"));
        assertEquals(lines("Dre actionbar: Protected zone: PvP is disabled here.", "Dre attack Al: FAIL"), run("Dre attack Al"));

        // Once Al is an allowed player, his break and lava placement pass; Fay, a Fondateur,
        // passes without being listed.
        run("Op /zone player add spawn Al");
        assertEquals("Al break 2 64 2: broken", run("Al break 2 64 2"));
        assertEquals("Al use 5 64 5 up: PASS", run("Al hold minecraft:lava_bucket", "Al use 5 64 5 up"));
        assertEquals("Fay break 3 64 3: broken", run("Fay break 3 64 3"));

        // Overwriting PROPERTIES with zones.enabled=false and reloading lifts the zone checks, so
        // Dre's earlier refused break now succeeds.
        Files.writeString(PROPERTIES, "zones.enabled=false");
        run("Op /pokenovaguard reload");
        assertEquals("Dre break 1 64 1: broken", run("Dre hold minecraft:air", "Dre break 1 64 1"));
    }

    @Test
    void theConfiguredBypassRolePassesZones_theFounderNoLonger() throws Exception {
        // Setting zones.bypass_role to Champion gives the bypass to Champion and takes it from the
        // Fondateur.
        start("zones.bypass_role=Champion");
        staffAnd("Cha", "champion", "Fay", "fondateur");
        zone("spawn", 0, 0, 10, 10);

        assertEquals("Cha break 1 64 1: broken", run("Cha break 1 64 1"));
        assertEquals(lines("Fay actionbar: Protected zone: you cannot break here.", "Fay break 2 64 2: cancelled"), run("Fay break 2 64 2"));
    }

    @Test
    void zoneFlagsOpenAndCloseContainersEnderChestsAndUtilityBlocks() throws Exception {
        // With pvp on by default, the chest opens and the attack passes. Each of the three flags
        // then refuses its own kind of block with its own message and an update of the clicked
        // block.
        start("zones.default.pvp=true");
        staffAnd("Dre", "dresseur", "Eve", "dresseur");
        zone("market", 0, 0, 10, 10);
        run("set 1 64 1 minecraft:chest", "set 2 64 2 minecraft:ender_chest", "set 3 64 3 minecraft:crafting_table");

        assertEquals("Dre use 1 64 1 up: PASS", run("Dre use 1 64 1 up"));
        assertEquals("Dre attack Eve: PASS", run("Dre attack Eve"));
        run("Op /zone flag market containers false", "Op /zone flag market enderchest false", "Op /zone flag market utility false");
        assertEquals(lines("Dre actionbar: Protected zone: you cannot open this container.", "Dre block update 1 64 1", "Dre use 1 64 1 up: FAIL"),
                run("Dre use 1 64 1 up"));
        assertEquals(lines("Dre actionbar: Protected zone: you cannot open an ender chest here.", "Dre block update 2 64 2", "Dre use 2 64 2 up: FAIL"),
                run("Dre use 2 64 2 up"));
        assertEquals(lines("Dre actionbar: Protected zone: you cannot use that block here.", "Dre block update 3 64 3", "Dre use 3 64 3 up: FAIL"),
                run("Dre use 3 64 3 up"));
    }
}
