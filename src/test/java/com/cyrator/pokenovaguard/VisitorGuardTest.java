/*
 * Exercises what a Visiteur may not do and how refusals are reported. Breaking, block use, item
 * frames and item use are refused with an action-bar notice. Staff with enough op level are
 * alerted in their own language, and both notices and alerts are held back by configurable
 * cooldowns. Also covers founder-only items and who may use the selection wand.
 */
package com.cyrator.pokenovaguard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VisitorGuardTest extends Harness {
    private static final String VISITOR_NOTICE = "actionbar: You are a visitor: building and container access are blocked until a staff member gives you a role.";

    @Test
    void visitorsCannotBuildOrUseBlocks() throws Exception {
        // A blocked_message_ms of 0 lets every refusal below print the notice; with defaults, a
        // repeat gets no notice (see the second test).
        start("cooldowns.blocked_message_ms=0");
        run("join Vic lang en_us", "set 1 64 1 minecraft:chest", "set 2 64 2 minecraft:crafting_table", "set 3 64 3 minecraft:lever",
                "set 7 64 7 minecraft:stone");

        assertEquals(lines("Vic " + VISITOR_NOTICE, "Vic break 7 64 7: cancelled"), run("Vic break 7 64 7"));
        // A chest, a crafting table and a lever at x = 1..3 are each refused, so the visitor rule
        // is not limited to containers.
        for (int x = 1; x <= 3; x++) {
            assertEquals(lines("Vic " + VISITOR_NOTICE, "Vic use " + x + " 64 " + x + " up: FAIL"), run("Vic use " + x + " 64 " + x + " up"));
        }
        assertEquals(lines("Vic " + VISITOR_NOTICE, "Vic frame 8 64 8: FAIL"), run("Vic frame 8 64 8"));
        run("Vic hold minecraft:dirt");
        assertEquals(lines("Vic " + VISITOR_NOTICE, "Vic use 7 64 7 up: FAIL"), run("Vic use 7 64 7 up"));
        assertEquals(lines("Vic " + VISITOR_NOTICE, "Vic useitem: FAIL"), run("Vic useitem"));
        // An empty hand on a spot with no block set passes, and attacking passes, so the visitor
        // guard does not cover combat.
        assertEquals("Vic use 9 64 9 up: PASS", run("Vic hold minecraft:air", "Vic use 9 64 9 up"));
        assertEquals("Vic attack Vic: PASS", run("Vic attack Vic"));
    }

    @Test
    void staffGetAlertsInTheirOwnLanguage_andNoticesAndAlertsAreThrottled() throws Exception {
        // Low, at op 1, receives no alert, while Fr and En at op 2 each get the alert in their own
        // language.
        start("cooldowns.blocked_message_ms=0", "cooldowns.staff_alert_ms=60000");
        run("join Fr op 2 lang fr_fr", "join En op 2 lang en_us", "join Low op 1 lang en_us", "join Vix lang en_us", "set 1 64 1 minecraft:furnace");

        assertEquals(lines(
                "Fr chat: [PokeNova Guard] Visiteur Vix a essayé d'utiliser un four",
                "En chat: [PokeNova Guard] Visitor Vix tried to use a furnace",
                "Vix " + VISITOR_NOTICE,
                "Vix use 1 64 1 up: FAIL"), run("Vix use 1 64 1 up"));
        // A second try within 60000 ms repeats the notice, because its cooldown is 0, but sends no
        // alert. A different visitor on a different block is alerted again at once.
        assertEquals(lines("Vix " + VISITOR_NOTICE, "Vix use 1 64 1 up: FAIL"), run("Vix use 1 64 1 up"));
        assertContains(run("join Vim lang en_us", "set 2 64 2 minecraft:smithing_table", "Vim use 2 64 2 up"),
                "Fr chat: [PokeNova Guard] Visiteur Vim a essayé d'utiliser une table de forge",
                "En chat: [PokeNova Guard] Visitor Vim tried to use a smithing table");

        // With default cooldowns, the repeated break is cancelled silently.
        start();
        run("join Vex lang en_us");
        assertEquals(lines("Vex " + VISITOR_NOTICE, "Vex break 1 64 1: cancelled"), run("Vex break 1 64 1"));
        assertEquals("Vex break 1 64 1: cancelled", run("Vex break 1 64 1"));
    }

    @Test
    void restrictedItemsAreForTheFounderAlone_visitorsMeetTheVisitorRules() throws Exception {
        start();
        staffAnd("Rex", "dresseur", "Fay", "fondateur");
        run("join Viv lang en_us", "set 1 64 1 minecraft:stone", "Rex hold justhammers:iron_hammer", "Fay hold justhammers:iron_hammer",
                "Viv hold justhammers:iron_hammer");

        // Rex, a Dresseur, gets the Founder-only message once. The later TNT and block-use
        // refusals carry no message, matching the default message cooldown seen above. Flint is
        // not restricted.
        assertEquals(lines("Rex actionbar: Only the Founder role can use this item.", "Rex break 1 64 1: cancelled"), run("Rex break 1 64 1"));
        assertEquals("Rex useitem: FAIL", run("Rex hold minecraft:tnt", "Rex useitem"));
        assertEquals("Rex use 1 64 1 up: FAIL", run("Rex use 1 64 1 up"));
        assertEquals("Rex useitem: PASS", run("Rex hold minecraft:flint", "Rex useitem"));
        // Viv holds the same hammer but meets the visitor rules: a staff alert and the visitor
        // notice, not the Founder-only message.
        assertEquals(lines("Op chat: [PokeNova Guard] Visitor Viv tried to break a block", "Viv " + VISITOR_NOTICE, "Viv break 1 64 1: cancelled"), run("Viv break 1 64 1"));
        assertEquals("Viv useitem: FAIL", run("Viv useitem"));
        assertEquals("Fay break 1 64 1: broken", run("Fay break 1 64 1"));
        assertEquals("Fay useitem: PASS", run("Fay hold minecraft:tnt", "Fay useitem"));
    }

    @Test
    void theWandMarksCornersForZoneAdminsAndNonVisitors_notForVisitors() throws Exception {
        start();
        staffAnd("Dre", "dresseur");
        run("join Vis lang en_us");

        // Wand clicks set positions, with y kept (4 70 -2), and the click itself is cancelled, so
        // marking a corner does not also break or use the block. Dre, a non-visitor without op,
        // may use the wand. Visitor Vis sees the command as unknown and is refused normally even
        // while holding the hoe.
        assertEquals("Op receives minecraft:golden_hoe", run("Op /pokenovaguard wand"));
        assertEquals(lines("Op chat: Position 1 set to 1 64 1.", "Op break 1 64 1: cancelled"), run("Op break 1 64 1"));
        assertEquals(lines("Op chat: Position 2 set to 4 70 -2.", "Op use 4 70 -2 up: FAIL"), run("Op use 4 70 -2 up"));
        assertEquals("Dre receives minecraft:golden_hoe", run("Dre /pokenovaguard wand"));
        assertEquals(lines("Dre chat: Position 1 set to 2 64 2.", "Dre break 2 64 2: cancelled"), run("Dre break 2 64 2"));
        assertEquals("Vis /pokenovaguard wand: unknown command", run("Vis /pokenovaguard wand"));
        assertEquals(lines("Op chat: [PokeNova Guard] Visitor Vis tried to break a block", "Vis " + VISITOR_NOTICE, "Vis break 2 64 2: cancelled"), run("Vis hold minecraft:golden_hoe", "Vis break 2 64 2"));
    }
}
