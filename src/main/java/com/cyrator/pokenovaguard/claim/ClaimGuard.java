/*
 * Decides whether a player's interactions with blocks, held items and entities inside player
 * claims are refused. Each public entry point first skips all checks outside class_3218 worlds,
 * when claims are disabled in config, and for players RoleManager reports as visitor or founder.
 * Otherwise it looks up the claim at the relevant position through ClaimManager, and only that
 * claim's owner or members may act. A denial sends a localized message from the config. For block
 * use, a denial also resends inventory and block state to the client, so a change the client
 * already showed is rolled back.
 */
package com.cyrator.pokenovaguard.claim;

import com.cyrator.pokenovaguard.config.PokeNovaGuardConfig;
import com.cyrator.pokenovaguard.role.RoleManager;

import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1533;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1752;
import net.minecraft.class_1755;
import net.minecraft.class_1778;
import net.minecraft.class_1786;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1821;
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
import net.minecraft.class_2586;
import net.minecraft.class_2626;
import net.minecraft.class_3218;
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

public final class ClaimGuard {

    /**
     * Items refused to non-members inside a claim, both when used on a block and when used in the
     * air while standing in a claim. Matching is by exact item, not by item class.
     */
    private static final Set<class_1792> DANGEROUS_CLAIM_ITEMS = Set.of(
            class_1802.field_8626,
            class_1802.field_8069,
            class_1802.field_8301,
            class_1802.field_8574,
            class_1802.field_8436,
            class_1802.field_8150,
            class_1802.field_8884,
            class_1802.field_8814,
            class_1802.field_8550,
            class_1802.field_8705,
            class_1802.field_8187,
            class_1802.field_27876,
            class_1802.field_28354,
            class_1802.field_8666,
            class_1802.field_8108,
            class_1802.field_8714,
            class_1802.field_37533,
            class_1802.field_8478
    );

    private ClaimGuard() {
    }

    /**
     * Returns true only when pos lies in a claim the player is neither owner nor member of.
     * Unclaimed positions and ignored players yield false, and unlike block use no client resync
     * is sent.
     */
    public static boolean denyBreak(class_1657 player, class_1937 world, class_2338 pos) {
        if (shouldIgnoreClaimChecks(player, world)) {
            return false;
        }

        Optional<PlayerClaim> claimOpt = claimAt(world, pos);
        if (claimOpt.isEmpty()) {
            return false;
        }

        PlayerClaim claim = claimOpt.get();
        if (!claim.isAllowed(player)) {
            sendDenied(player, "claim_break_denied");
            return true;
        }
        return false;
    }

    /**
     * The first matching check wins: placement into a foreign claim, then items that affect the
     * neighbour, then the remaining checks. Those remaining checks run only if the clicked block
     * itself is in a claim the player may not use: the dangerous item set, direct modification
     * items, ender chest, containers and utilities. Example: a member of claim A who places a
     * block against A's edge into claim B is denied by the first check, even though the clicked
     * block is allowed.
     */
    public static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        if (shouldIgnoreClaimChecks(player, world)) {
            return class_1269.field_5811;
        }

        class_2338 clickedPos = hitResult.method_17777();
        class_2248 block = world.method_8320(clickedPos).method_26204();
        Optional<PlayerClaim> claimOpt = claimAt(world, clickedPos);

        class_1799 held = player.method_5998(hand);
        // A placed block lands on the neighbour at the hit side, which may belong to a different
        // claim than the clicked block, so that position is looked up separately.
        if (held.method_7909() instanceof class_1747) {
            class_2338 placePos = clickedPos.method_10093(hitResult.method_17780());
            Optional<PlayerClaim> placeClaimOpt = claimAt(world, placePos);
            if (placeClaimOpt.isPresent() && !placeClaimOpt.get().isAllowed(player)) {
                return denyAndResync(player, world, "claim_place_denied", clickedPos, placePos);
            }
        }

        // These items act on the clicked block's neighbour, so both the clicked position and the
        // adjacent one are tested, before the unclaimed early return, and both are resynced.
        if (isAdjacentModificationItem(held) && modifiesProtectedClaim(world, hitResult, player)) {
            return denyAndResync(player, world, "claim_place_denied", clickedPos, clickedPos.method_10093(hitResult.method_17780()));
        }

        if (claimOpt.isEmpty()) {
            return class_1269.field_5811;
        }

        PlayerClaim claim = claimOpt.get();
        if (claim.isAllowed(player)) {
            return class_1269.field_5811;
        }

        // Reached only when the clicked block is in a claim the player is not allowed in;
        // field_5811 throughout this method means nothing was denied, field_5814 marks a denial.
        if (isDangerousProtectedClaimItem(held)) {
            return denyAndResync(player, world, "claim_place_denied", clickedPos);
        }

        if (isDirectModificationItem(held)) {
            return denyAndResync(player, world, "claim_place_denied", clickedPos);
        }

        // Checked before isProtectedContainer, which also matches class_2336, so ender chests keep
        // their own message key.
        if (block instanceof class_2336) {
            return denyAndResync(player, world, "claim_ender_chest_denied", clickedPos);
        }

        if (isProtectedContainer(block, world, clickedPos)) {
            return denyAndResync(player, world, "claim_container_denied", clickedPos);
        }

        if (isSensitiveUtility(block)) {
            return denyAndResync(player, world, "claim_utility_denied", clickedPos);
        }

        // Blocks that are neither containers nor listed utilities stay usable by non-members.
        return class_1269.field_5811;
    }

    /**
     * No block is targeted here, so the claim is taken at the player's own position from
     * method_24515. Only items in DANGEROUS_CLAIM_ITEMS are refused, via method_22431, and the
     * unchanged held stack is returned either way.
     */
    public static class_1271<class_1799> onUseItem(class_1657 player, class_1937 world, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (shouldIgnoreClaimChecks(player, world)) {
            return class_1271.method_22430(stack);
        }

        Optional<PlayerClaim> claimOpt = claimAt(world, player.method_24515());
        if (claimOpt.isEmpty()) {
            return class_1271.method_22430(stack);
        }

        PlayerClaim claim = claimOpt.get();
        if (claim.isAllowed(player)) {
            return class_1271.method_22430(stack);
        }

        if (isDangerousProtectedClaimItem(stack)) {
            sendDenied(player, "claim_place_denied");
            return class_1271.method_22431(stack);
        }

        return class_1271.method_22430(stack);
    }

    /**
     * Only class_1533 entities are guarded, by the claim at the entity's own position; every other
     * entity type passes, and no resync is sent.
     */
    public static class_1269 onUseEntity(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity) {
        if (shouldIgnoreClaimChecks(player, world)) {
            return class_1269.field_5811;
        }

        if (entity instanceof class_1533 itemFrame) {
            Optional<PlayerClaim> claimOpt = claimAt(world, itemFrame.method_24515());
            if (claimOpt.isPresent() && !claimOpt.get().isAllowed(player)) {
                sendDenied(player, "claim_item_frame_denied");
                return class_1269.field_5814;
            }
        }

        return class_1269.field_5811;
    }

    /**
     * Either position alone is enough: the clicked one, or its neighbour on the hit side. So an
     * item used from an unclaimed block toward a claimed neighbour is refused, as is one aimed at
     * a claimed block.
     */
    private static boolean modifiesProtectedClaim(class_1937 world, class_3965 hitResult, class_1657 player) {
        class_2338 clickedPos = hitResult.method_17777();
        class_2338 targetPos = clickedPos.method_10093(hitResult.method_17780());

        return claimAt(world, clickedPos).filter(claim -> !claim.isAllowed(player)).isPresent()
                || claimAt(world, targetPos).filter(claim -> !claim.isAllowed(player)).isPresent();
    }

    private static boolean isDirectModificationItem(class_1799 stack) {
        return stack.method_7909() instanceof class_1794
                || stack.method_7909() instanceof class_1821
                || stack.method_7909() instanceof class_1743
                || stack.method_7909() instanceof class_1752;
    }

    private static boolean isAdjacentModificationItem(class_1799 stack) {
        return stack.method_7909() instanceof class_1755
                || stack.method_7909() instanceof class_1786
                || stack.method_7909() instanceof class_1778;
    }

    /**
     * Any single condition is enough to skip all claim logic: a non-class_3218 world, claims
     * disabled in config, or a player with the visitor or founder role.
     */
    private static boolean shouldIgnoreClaimChecks(class_1657 player, class_1937 world) {
        return !(world instanceof class_3218)
                || !PokeNovaGuardConfig.get().claimsEnabled()
                || RoleManager.isVisitor(player)
                || RoleManager.isFounder(player);
    }

    /**
     * Claims are only looked up for class_3218 worlds; any other world type is treated as
     * unclaimed.
     */
    private static Optional<PlayerClaim> claimAt(class_1937 world, class_2338 pos) {
        if (world instanceof class_3218 serverWorld) {
            return ClaimManager.find(serverWorld, pos);
        }
        return Optional.empty();
    }

    private static boolean isDangerousProtectedClaimItem(class_1799 stack) {
        return DANGEROUS_CLAIM_ITEMS.contains(stack.method_7909());
    }

    private static class_1269 denyAndResync(class_1657 player, class_1937 world, String key, class_2338... positions) {
        sendDenied(player, key);
        resyncClient(player, world, positions);
        return class_1269.field_5814;
    }

    /**
     * Players that are not class_3222 get no resync. The inventory and both screen handlers,
     * field_7498 and field_7512, are refreshed and synced so the client's held stack matches the
     * server again. Then, for each non-null position, a class_2626 packet is built from the
     * world's current state, which overwrites whatever block the client showed there.
     */
    private static void resyncClient(class_1657 player, class_1937 world, class_2338... positions) {
        if (!(player instanceof class_3222 serverPlayer)) {
            return;
        }

        serverPlayer.method_31548().method_5431();
        serverPlayer.field_7498.method_7623();
        serverPlayer.field_7512.method_7623();
        serverPlayer.field_7498.method_34252();
        serverPlayer.field_7512.method_34252();

        for (class_2338 pos : positions) {
            if (pos != null) {
                serverPlayer.field_13987.method_14364(new class_2626(world, pos));
            }
        }
    }

    /**
     * Sent only to class_3222 players, with text localized per player by the config under the
     * given key.
     */
    private static void sendDenied(class_1657 player, String key) {
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_7353(PokeNovaGuardConfig.get().localizedText(serverPlayer, key), true);
        }
    }

    /**
     * A fixed set of block classes matches first. Otherwise, any block whose block entity at pos
     * implements class_1263 also counts, which covers container blocks outside the listed classes.
     * A missing block entity fails the instanceof test and yields false.
     */
    private static boolean isProtectedContainer(class_2248 block, class_1937 world, class_2338 pos) {
        if (block instanceof class_2281
                || block instanceof class_3708
                || block instanceof class_2480
                || block instanceof class_2336
                || block instanceof class_2377
                || block instanceof class_2315
                || block instanceof class_2325) {
            return true;
        }

        class_2586 blockEntity = world.method_8321(pos);
        return blockEntity instanceof class_1263;
    }

    /**
     * A fixed list of block classes whose use is refused to non-members; matching is by
     * instanceof, so subclasses of these blocks are covered too.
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
                || block instanceof class_3716
                || block instanceof class_2401
                || block instanceof class_2269;
    }
}
