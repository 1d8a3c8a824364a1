/*
 * Guards player actions through Fabric's break, attack, use-block, use-item and use-entity events,
 * running a fixed chain on each: restricted-item rules, then ClaimGuard, then ZoneGuard, then
 * visitor rules from RoleManager. The first check that refuses decides the result; when ClaimGuard
 * or ZoneGuard return anything but class_1269.field_5811, that result is passed through unchanged.
 * Denials end in fail or sendRestrictedItemDenied, which share one per-player message cooldown
 * map, while fail also rate-limits staff alerts through a second map. A ZoneGuard golden-hoe wand
 * bypasses the whole chain: a left click records the first corner and a right click the second,
 * both in a per-player ZoneSelection kept here.
 */
package com.cyrator.pokenovaguard.guard;

import com.cyrator.pokenovaguard.claim.ClaimGuard;
import com.cyrator.pokenovaguard.config.PokeNovaGuardConfig;
import com.cyrator.pokenovaguard.role.RoleManager;
import com.cyrator.pokenovaguard.util.StaffAlert;
import com.cyrator.pokenovaguard.zone.ZoneGuard;
import com.cyrator.pokenovaguard.zone.ZoneSelection;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1533;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2199;
import net.minecraft.class_2248;
import net.minecraft.class_2269;
import net.minecraft.class_2281;
import net.minecraft.class_2304;
import net.minecraft.class_2315;
import net.minecraft.class_2325;
import net.minecraft.class_2336;
import net.minecraft.class_2338;
import net.minecraft.class_2377;
import net.minecraft.class_2401;
import net.minecraft.class_2406;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3708;
import net.minecraft.class_3710;
import net.minecraft.class_3711;
import net.minecraft.class_3713;
import net.minecraft.class_3716;
import net.minecraft.class_3717;
import net.minecraft.class_3718;
import net.minecraft.class_3865;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7923;

public final class VisitorGuard {
    /**
     * Time in milliseconds of the last denial message per player UUID; restricted-item messages
     * and visitor messages both read and write it, so one cooldown covers both kinds.
     */
    private static final Map<UUID, Long> LAST_BLOCKED_MESSAGE = new HashMap<>();
    /**
     * Time in milliseconds of the last staff alert per player UUID, kept apart from the message
     * cooldown so the two windows run separately.
     */
    private static final Map<UUID, Long> LAST_STAFF_ALERT = new HashMap<>();
    /**
     * Wand selection per player UUID, created on first use and kept for later zone commands to
     * read.
     */
    private static final Map<UUID, ZoneSelection> SELECTIONS = new HashMap<>();

    private VisitorGuard() {
    }

    /**
     * Must run once at startup; each registered listener runs the same order of checks, so a
     * change to one chain usually belongs in its twin.
     */
    public static void registerInteractionGuards() {
        // Returning false cancels the break; the chain matches the attack-block listener below, so
        // a block is checked when mining starts and again just before it breaks.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (denyRestrictedItemBreak(player)) {
                return false;
            }
            if (ClaimGuard.denyBreak(player, world, pos)) {
                return false;
            }
            if (ZoneGuard.denyBreak(player, world, pos)) {
                return false;
            }
            // The visitor test comes last, so claim and zone rules get the first say even for
            // visitors.
            return !denyIfVisitor(player, reason("break"));
        });
        // Only zone PvP rules apply to attacking entities; visitors get no extra limit here.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (ZoneGuard.denyPvp(player, world, entity)) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            // The wand check comes first, so a wand click sets the first corner and returns
            // field_5814, the same value used for denials, before any break rule can react to it.
            if (ZoneGuard.isGoldenHoeWand(player, hand)) {
                setSelectionPos1(player, pos);
                return class_1269.field_5814;
            }
            if (denyRestrictedItemBreak(player)) {
                return class_1269.field_5814;
            }
            if (ClaimGuard.denyBreak(player, world, pos)) {
                return class_1269.field_5814;
            }
            if (ZoneGuard.denyBreak(player, world, pos)) {
                return class_1269.field_5814;
            }
            if (denyIfVisitor(player, reason("break"))) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });
        // The remaining three events go to named methods because their chains branch on block,
        // item and entity types.
        UseBlockCallback.EVENT.register(VisitorGuard::onUseBlock);
        UseItemCallback.EVENT.register(VisitorGuard::onUseItem);
        UseEntityCallback.EVENT.register(VisitorGuard::onUseEntity);
    }

    /**
     * Always returns the same stored object for a player, so corners set by separate clicks build
     * up in one selection.
     */
    public static ZoneSelection selection(class_3222 player) {
        return SELECTIONS.computeIfAbsent(player.method_5667(), key -> new ZoneSelection());
    }

    /**
     * Resets the stored selection in place; the map entry itself stays.
     */
    public static void clearSelection(class_3222 player) {
        selection(player).clear();
    }

    /**
     * Only class_3222 players get a corner and a chat message; any other class_1657 is ignored.
     */
    private static void setSelectionPos1(class_1657 player, class_2338 pos) {
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }
        selection(serverPlayer).setPos1(pos.method_10062());
        String msg = PokeNovaGuardConfig.get().localizedFormatted(serverPlayer, "zone_pos1_set", "%pos%", formatPos(pos));
        serverPlayer.method_7353(class_2561.method_43470(msg), false);
    }

    private static void setSelectionPos2(class_1657 player, class_2338 pos) {
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }
        selection(serverPlayer).setPos2(pos.method_10062());
        String msg = PokeNovaGuardConfig.get().localizedFormatted(serverPlayer, "zone_pos2_set", "%pos%", formatPos(pos));
        serverPlayer.method_7353(class_2561.method_43470(msg), false);
    }

    /**
     * Right-click path: wand, restricted items, claim, zone, then visitor rules on the held item
     * and the clicked block.
     */
    private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        // A right click with the wand sets the second corner, pairing with the left click handled
        // in the attack-block listener.
        if (ZoneGuard.isGoldenHoeWand(player, hand)) {
            setSelectionPos2(player, hitResult.method_17777());
            return class_1269.field_5814;
        }
        if (denyRestrictedItemUse(player, hand)) {
            return class_1269.field_5814;
        }
        // field_5811 from ClaimGuard means no decision, so only then does ZoneGuard run; any other
        // value ends the chain.
        class_1269 claimResult = ClaimGuard.onUseBlock(player, world, hand, hitResult);
        if (claimResult != class_1269.field_5811) {
            return claimResult;
        }
        class_1269 zoneResult = ZoneGuard.onUseBlock(player, world, hand, hitResult);
        if (zoneResult != class_1269.field_5811) {
            return zoneResult;
        }
        // Players who are not visitors are allowed once claim and zone checks pass.
        if (!RoleManager.isVisitor(player)) {
            return class_1269.field_5811;
        }

        class_2338 pos = hitResult.method_17777();
        class_2680 state = world.method_8320(pos);
        class_1799 held = player.method_5998(hand);
        // The held item is checked before the block, so a visitor holding a class_1747 item is
        // refused with reason "place" whatever block was clicked.
        if (held.method_7909() instanceof class_1747) {
            return fail(player, reason("place"));
        }
        // Any of the three block groups refuses the visitor; blockUseReason then picks the finer
        // reason for the staff alert.
        if (isProtectedContainer(state.method_26204(), world, pos) || isSensitiveUtility(state.method_26204()) || isBlockedInteractive(state.method_26204())) {
            return fail(player, blockUseReason(state.method_26204(), world, pos));
        }
        return class_1269.field_5811;
    }

    /**
     * Unlike onUseBlock, claim and zone results come before the restricted-item check here, and
     * there is no wand case.
     */
    private static class_1271<class_1799> onUseItem(class_1657 player, class_1937 world, class_1268 hand) {
        class_1271<class_1799> claimResult = ClaimGuard.onUseItem(player, world, hand);
        if (claimResult.method_5467() != class_1269.field_5811) {
            return claimResult;
        }
        class_1271<class_1799> zoneResult = ZoneGuard.onUseItem(player, world, hand);
        if (zoneResult.method_5467() != class_1269.field_5811) {
            return zoneResult;
        }
        class_1799 stack = player.method_5998(hand);
        // Denial returns method_22431 with the held stack, while method_22430 is the pass-through
        // result used on every allowed path.
        if (denyRestrictedItemUse(player, hand)) {
            return class_1271.method_22431(stack);
        }
        if (!RoleManager.isVisitor(player)) {
            return class_1271.method_22430(stack);
        }
        if (stack.method_7909() instanceof class_1747) {
            fail(player, reason("place"));
            return class_1271.method_22431(stack);
        }
        return class_1271.method_22430(stack);
    }

    /**
     * The only visitor rule for entities refuses class_1533 targets with reason "item_frame";
     * other entities pass.
     */
    private static class_1269 onUseEntity(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity, class_3966 hitResult) {
        class_1269 claimResult = ClaimGuard.onUseEntity(player, world, hand, entity);
        if (claimResult != class_1269.field_5811) {
            return claimResult;
        }
        class_1269 zoneResult = ZoneGuard.onUseEntity(player, world, hand, entity);
        if (zoneResult != class_1269.field_5811) {
            return zoneResult;
        }
        if (!RoleManager.isVisitor(player)) {
            return class_1269.field_5811;
        }
        if (entity instanceof class_1533) {
            return fail(player, reason("item_frame"));
        }
        return class_1269.field_5811;
    }

    /**
     * Visitors are skipped because every break path ends in denyIfVisitor, which refuses them
     * anyway.
     */
    private static boolean denyRestrictedItemBreak(class_1657 player) {
        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        if (!config.restrictedItemsEnabled() || !config.restrictedItemBreakBlocked()) {
            return false;
        }
        if (RoleManager.isVisitor(player) || canBypassRestrictedItems(player)) {
            return false;
        }
        return denyRestrictedItem(player.method_6047(), player);
    }

    /**
     * Both config switches must be on; turning off either one disables the check.
     */
    private static boolean denyRestrictedItemUse(class_1657 player, class_1268 hand) {
        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        if (!config.restrictedItemsEnabled() || !config.restrictedItemUseBlocked()) {
            return false;
        }
        // Visitors are skipped for block items alone: the visitor rules refuse those, not others.
        if ((RoleManager.isVisitor(player) && player.method_5998(hand).method_7909() instanceof class_1747) || canBypassRestrictedItems(player)) {
            return false;
        }
        return denyRestrictedItem(player.method_5998(hand), player);
    }

    /**
     * Compares role id and configured role without regard to case, so a role id "Staff" matches a
     * setting of "staff".
     */
    private static boolean canBypassRestrictedItems(class_1657 player) {
        return RoleManager.getRole(player).id().equalsIgnoreCase(PokeNovaGuardConfig.get().restrictedItemsBypassRole());
    }

    /**
     * A null or empty stack is never restricted; a non-class_3222 player is still refused, just
     * without a message.
     */
    private static boolean denyRestrictedItem(class_1799 stack, class_1657 player) {
        if (stack == null || stack.method_7960() || !isRestrictedItem(stack.method_7909())) {
            return false;
        }
        if (player instanceof class_3222 serverPlayer) {
            sendRestrictedItemDenied(serverPlayer);
        }
        return true;
    }

    /**
     * An item without a registry id is treated as unrestricted.
     */
    private static boolean isRestrictedItem(class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        if (id == null) {
            return false;
        }
        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        // An item matches either by namespace alone or by its full "namespace:path" string, so
        // "example:item" is caught by listing "example" or "example:item".
        return config.isRestrictedNamespace(id.method_12836()) || config.isRestrictedItemId(id.toString());
    }

    /**
     * Sends only the action-bar denial; no staff alert is raised for restricted items.
     */
    private static void sendRestrictedItemDenied(class_3222 player) {
        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        long now = System.currentTimeMillis();
        long blockedCooldown = config.cooldownMs("blocked_message_ms", 1500L);
        long lastBlocked = LAST_BLOCKED_MESSAGE.getOrDefault(player.method_5667(), 0L);
        // A player with no entry reads as time 0, so the first message always goes out. With the
        // default 1500 ms, a message at 1000 blocks the one at 2000 (gap 1000) but allows one at
        // 2600 (gap 1600).
        if (now - lastBlocked >= blockedCooldown) {
            player.method_7353(config.restrictedItemDenied(player), true);
            LAST_BLOCKED_MESSAGE.put(player.method_5667(), now);
        }
    }

    /**
     * Returns true when it refused, matching the break callers that treat true as deny.
     */
    private static boolean denyIfVisitor(class_1657 player, String reason) {
        if (!RoleManager.isVisitor(player)) {
            return false;
        }
        fail(player, reason);
        return true;
    }

    /**
     * Always returns field_5814, so callers can return the result directly as their denial.
     */
    private static class_1269 fail(class_1657 player, String reason) {
        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        long now = System.currentTimeMillis();
        long blockedCooldown = config.cooldownMs("blocked_message_ms", 1500L);
        long staffCooldown = config.cooldownMs("staff_alert_ms", 3000L);
        long lastBlocked = LAST_BLOCKED_MESSAGE.getOrDefault(player.method_5667(), 0L);
        // The message timestamp is updated only when a message is actually shown, so repeated
        // attempts inside the window do not extend it.
        if (now - lastBlocked >= blockedCooldown && player instanceof class_3222 serverPlayer) {
            player.method_7353(config.blockedActionbar(serverPlayer), true);
            LAST_BLOCKED_MESSAGE.put(player.method_5667(), now);
        }
        // Alerts need the player's server from method_5682; with null there, nothing is sent and
        // the alert timestamp stays unchanged.
        if (player instanceof class_3222 serverPlayer && serverPlayer.method_5682() != null) {
            long lastAlert = LAST_STAFF_ALERT.getOrDefault(player.method_5667(), 0L);
            if (now - lastAlert >= staffCooldown) {
                StaffAlert.send(serverPlayer.method_5682(), serverPlayer, reason);
                LAST_STAFF_ALERT.put(player.method_5667(), now);
            }
        }
        return class_1269.field_5814;
    }

    /**
     * Cases are tested in order and the first match wins, so class_2401 and class_2269 always
     * report "interactive" and class_2336 reports "ender_chest" before the container group is
     * reached.
     */
    private static String blockUseReason(class_2248 block, class_1937 world, class_2338 pos) {
        if (block instanceof class_2401 || block instanceof class_2269) {
            return reason("interactive");
        }
        if (block instanceof class_2336) {
            return reason("ender_chest");
        }
        if (block instanceof class_2281 || block instanceof class_3708 || block instanceof class_2480 || block instanceof class_2377 || block instanceof class_2315 || block instanceof class_2325) {
            return reason("container");
        }
        if (block instanceof class_3717) {
            return reason("smithing_table");
        }
        if (block instanceof class_2304) {
            return reason("crafting_table");
        }
        if (block instanceof class_3865) {
            return reason("furnace");
        }
        if (block instanceof class_3710) {
            return reason("blast_furnace");
        }
        if (block instanceof class_3716) {
            return reason("smoker");
        }
        if (block instanceof class_2199) {
            return reason("anvil");
        }
        if (block instanceof class_3713) {
            return reason("grindstone");
        }
        // Blocks with no case of their own, such as class_3718, class_2406 and class_3711, end
        // here: "container" if their block entity is a class_1263, otherwise "protected".
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof class_1263) {
            return reason("container");
        }
        return reason("protected");
    }

    /**
     * The block-entity lookup catches class_1263 holders missing from the class list; it runs only
     * when no listed class matched.
     */
    private static boolean isProtectedContainer(class_2248 block, class_1937 world, class_2338 pos) {
        if (block instanceof class_2281 || block instanceof class_3708 || block instanceof class_2480 || block instanceof class_2336
                || block instanceof class_2377 || block instanceof class_2315 || block instanceof class_2325) {
            return true;
        }
        class_2586 blockEntity = world.method_8321(pos);
        return blockEntity instanceof class_1263;
    }

    /**
     * A match refuses visitor use even when the block has no inventory.
     */
    private static boolean isSensitiveUtility(class_2248 block) {
        return block instanceof class_2304
                || block instanceof class_2199
                || block instanceof class_3717
                || block instanceof class_3718
                || block instanceof class_3713
                || block instanceof class_2406
                || block instanceof class_3711
                || block instanceof class_3865
                || block instanceof class_3710
                || block instanceof class_3716;
    }

    /**
     * Same two classes that blockUseReason maps to "interactive".
     */
    private static boolean isBlockedInteractive(class_2248 block) {
        return block instanceof class_2401 || block instanceof class_2269;
    }

    /**
     * Returns the key unchanged, so staff alerts receive plain keys such as "break" or "place".
     */
    private static String reason(String key) {
        return key;
    }

    /**
     * Joins the three coordinates with single spaces, so 10, 64 and -3 give "10 64 -3" for the
     * %pos% placeholder.
     */
    public static String formatPos(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }
}
