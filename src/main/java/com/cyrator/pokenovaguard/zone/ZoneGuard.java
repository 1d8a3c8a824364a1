/*
 * Decides, for each kind of player action (breaking a block, using a block, using an item, using
 * an entity, attacking a player), whether a protected zone forbids it, and returns true or a
 * refusing result when it does. Each handler returns early when shouldIgnoreZoneChecks holds. It
 * then finds the zone through zoneAt, which asks ZoneManager only for class_3218 worlds, and lets
 * the player through when canBypassZone holds. Only after that does it read a ZoneFlag, falling
 * back to the config default for that flag. Refusals send a localized message through sendDenied,
 * and block-use refusals also go through denyAndResync to push inventory and block state back to a
 * class_3222 player.
 */
package com.cyrator.pokenovaguard.zone;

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
import net.minecraft.class_2960;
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
import net.minecraft.class_7923;

/**
 * Applies zone protection checks to player interactions inside protected zones.
 */
public final class ZoneGuard {
    /**
     * Items refused outright in any zone the player cannot bypass: in onUseBlock when the clicked
     * block is in the zone, and in onUseItem when the player stands in it. No flag or whitelist
     * can allow them. Set.of throws on duplicate elements, so listing an entry twice makes class
     * initialization fail.
     */
    private static final Set<class_1792> DANGEROUS_ZONE_ITEMS = Set.of(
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
            class_1802.field_8478);

    private ZoneGuard() {}

    /**
     * Only a class_3222 player can use the wand. A player holding the permission level read from
     * config key "zone_admin_level" (3 passed as the fallback) is allowed at once. Anyone else
     * must not be a visitor and needs claims enabled, so a level-0 non-visitor is allowed exactly
     * when claimsEnabled() is true.
     */
    public static boolean canUseZoneWand(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            if (serverPlayer.method_5687(PokeNovaGuardConfig.get().permissionLevel("zone_admin_level", 3))) {
                return true;
            }
            return !RoleManager.isVisitor(player)
                    && PokeNovaGuardConfig.get().claimsEnabled();
        }
        return false;
    }

    /**
     * Wand rights are checked first, so the held stack is tested against class_1802.field_8303
     * only for players who pass canUseZoneWand.
     */
    public static boolean isGoldenHoeWand(class_1657 player, class_1268 hand) {
        return canUseZoneWand(player)
                && player.method_5998(hand).method_31574(class_1802.field_8303);
    }

    /**
     * The role named by zones.bypass_role passes every zone; role ids are compared ignoring case.
     */
    public static boolean shouldBypass(class_1657 player) {
        // If the configured bypass role is null, equalsIgnoreCase returns false, so nobody
        // bypasses.
        return RoleManager.getRole(player).id().equalsIgnoreCase(PokeNovaGuardConfig.get().zonesBypassRole());
    }

    /**
     * Any world that is not a class_3218 yields empty, and every check in this class then allows
     * the action.
     */
    public static Optional<ProtectedZone> zoneAt(class_1937 world, class_2338 pos) {
        if (world instanceof class_3218 serverWorld) {
            return ZoneManager.find(serverWorld, pos);
        }
        return Optional.empty();
    }

    /**
     * Returns true when the break must be cancelled. That happens only when the block lies in a
     * zone the player cannot bypass and its BREAK flag, taken from the config default when the
     * zone lacks it, is false.
     */
    public static boolean denyBreak(class_1657 player, class_1937 world, class_2338 pos) {
        if (shouldIgnoreZoneChecks(player)) {
            return false;
        }
        Optional<ProtectedZone> optionalZone = zoneAt(world, pos);
        if (optionalZone.isEmpty()) {
            return false;
        }
        ProtectedZone zone = optionalZone.get();
        if (canBypassZone(zone, player)) {
            return false;
        }
        if (!zone.flagOrDefault(ZoneFlag.BREAK, PokeNovaGuardConfig.get().defaultZoneFlag(ZoneFlag.BREAK))) {
            sendDenied(player, "zone_break_denied");
            return true;
        }
        return false;
    }

    /**
     * class_1269.field_5811 is returned on every allowing path and field_5814 comes back from
     * denyAndResync on refusal. The checks run in a fixed order and the first refusal wins.
     */
    public static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        if (shouldIgnoreZoneChecks(player)) {
            return class_1269.field_5811;
        }
        class_2338 clickedPos = hitResult.method_17777();
        class_2248 block = world.method_8320(clickedPos).method_26204();
        Optional<ProtectedZone> zoneOpt = zoneAt(world, clickedPos);
        class_1799 held = player.method_5998(hand);
        // Placement is judged by the cell the block would go into, which is the clicked cell's
        // neighbour on the hit face, not the clicked cell. When PLACE is false, the item's
        // registry id must pass the zone's canPlaceIdentifier whitelist.
        if (held.method_7909() instanceof class_1747 blockItem) {
            class_2338 placePos = clickedPos.method_10093(hitResult.method_17780());
            Optional<ProtectedZone> placeZoneOpt = zoneAt(world, placePos);
            if (placeZoneOpt.isPresent()) {
                ProtectedZone zone = placeZoneOpt.get();
                if (canBypassZone(zone, player)) {
                    // This returns at once, so no later check runs for the clicked block, even if
                    // that block lies in a different zone.
                    return class_1269.field_5811;
                }
                // When PLACE is true, or the id is whitelisted, control falls through to the
                // checks below.
                if (!zone.flagOrDefault(ZoneFlag.PLACE, PokeNovaGuardConfig.get().defaultZoneFlag(ZoneFlag.PLACE))) {
                    class_2960 itemId = class_7923.field_41178.method_10221(blockItem);
                    if (!zone.canPlaceIdentifier(itemId)) {
                        // Both the clicked cell and the target cell are resent so the client's
                        // view of each matches the server.
                        return denyAndResync(player, world, "zone_place_denied", clickedPos, placePos);
                    }
                }
            }
        }
        // These items are refused when the clicked cell or its neighbour on the hit side is in a
        // zone the player cannot bypass, so this runs before the clicked cell must be in a zone.
        // Both cells are resynced.
        if (isAdjacentModificationItem(held) && modifiesProtectedZone(world, hitResult, player)) {
            return denyAndResync(player, world, "zone_place_denied", clickedPos, clickedPos.method_10093(hitResult.method_17780()));
        }
        // From here on, every check uses the zone of the clicked block alone.
        if (zoneOpt.isEmpty()) {
            return class_1269.field_5811;
        }
        ProtectedZone zone = zoneOpt.get();
        if (canBypassZone(zone, player)) {
            return class_1269.field_5811;
        }
        // Dangerous items and the direct-modification items below are refused regardless of any
        // flag.
        if (isDangerousProtectedZoneItem(held)) {
            return denyAndResync(player, world, "zone_place_denied", clickedPos);
        }
        if (isDirectModificationItem(held)) {
            return denyAndResync(player, world, "zone_place_denied", clickedPos);
        }
        // The flag is tested first, so the block type is examined only when the flag is false. An
        // ender chest in a zone with ENDER_CHEST true but CONTAINERS false is still refused by the
        // next check, because isProtectedContainer also matches class_2336.
        if (!zone.flagOrDefault(ZoneFlag.ENDER_CHEST, PokeNovaGuardConfig.get().defaultZoneFlag(ZoneFlag.ENDER_CHEST))
                && block instanceof class_2336) {
            return denyAndResync(player, world, "zone_ender_chest_denied", clickedPos);
        }
        if (!zone.flagOrDefault(ZoneFlag.CONTAINERS, PokeNovaGuardConfig.get().defaultZoneFlag(ZoneFlag.CONTAINERS))
                && isProtectedContainer(block, world, clickedPos)) {
            return denyAndResync(player, world, "zone_container_denied", clickedPos);
        }
        if (!zone.flagOrDefault(ZoneFlag.UTILITY, PokeNovaGuardConfig.get().defaultZoneFlag(ZoneFlag.UTILITY))
                && isSensitiveUtility(block)) {
            return denyAndResync(player, world, "zone_utility_denied", clickedPos);
        }
        return class_1269.field_5811;
    }

    /**
     * Judges the zone at the player's own block position, not at any target, and refuses only
     * DANGEROUS_ZONE_ITEMS. The same stack is returned wrapped by method_22430 when allowed and by
     * method_22431 when refused.
     */
    public static class_1271<class_1799> onUseItem(class_1657 player, class_1937 world, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (shouldIgnoreZoneChecks(player)) {
            return class_1271.method_22430(stack);
        }
        Optional<ProtectedZone> zoneOpt = zoneAt(world, player.method_24515());
        if (zoneOpt.isEmpty()) {
            return class_1271.method_22430(stack);
        }
        ProtectedZone zone = zoneOpt.get();
        if (canBypassZone(zone, player)) {
            return class_1271.method_22430(stack);
        }
        if (isDangerousProtectedZoneItem(stack)) {
            sendDenied(player, "zone_place_denied");
            return class_1271.method_22431(stack);
        }
        return class_1271.method_22430(stack);
    }

    /**
     * Only class_1533 entities are checked, against the zone at the entity's block position; every
     * other entity passes.
     */
    public static class_1269 onUseEntity(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity) {
        if (shouldIgnoreZoneChecks(player)) {
            return class_1269.field_5811;
        }
        if (entity instanceof class_1533 itemFrame) {
            Optional<ProtectedZone> zoneOpt = zoneAt(world, itemFrame.method_24515());
            if (zoneOpt.isPresent()) {
                ProtectedZone zone = zoneOpt.get();
                if (canBypassZone(zone, player)) {
                    return class_1269.field_5811;
                }
                if (!zone.flagOrDefault(ZoneFlag.ITEM_FRAMES, PokeNovaGuardConfig.get().defaultZoneFlag(ZoneFlag.ITEM_FRAMES))) {
                    sendDenied(player, "zone_item_frame_denied");
                    return class_1269.field_5814;
                }
            }
        }
        return class_1269.field_5811;
    }

    /**
     * Returns true to cancel the attack, and only player targets are considered. The target's zone
     * takes precedence, and the attacker's zone is used only when the target is outside every
     * zone. For example, an attacker in zone A with PVP false hitting a target outside any zone is
     * refused by A's flag. Bypass is tested for the attacker alone.
     */
    public static boolean denyPvp(class_1657 attacker, class_1937 world, class_1297 target) {
        if (!(target instanceof class_1657)) {
            return false;
        }
        if (shouldIgnoreZoneChecks(attacker)) {
            return false;
        }
        Optional<ProtectedZone> targetZone = zoneAt(world, target.method_24515());
        Optional<ProtectedZone> attackerZone = zoneAt(world, attacker.method_24515());
        Optional<ProtectedZone> zoneOpt = targetZone.isPresent() ? targetZone : attackerZone;
        if (zoneOpt.isEmpty()) {
            return false;
        }
        ProtectedZone zone = zoneOpt.get();
        if (canBypassZone(zone, attacker)) {
            return false;
        }
        if (!zone.flagOrDefault(ZoneFlag.PVP, PokeNovaGuardConfig.get().defaultZoneFlag(ZoneFlag.PVP))) {
            sendDenied(attacker, "zone_pvp_denied");
            return true;
        }
        return false;
    }

    /**
     * True when protection is disabled, or the player is a visitor or holds the bypass role. In
     * all three cases every zone check in this class is skipped.
     */
    private static boolean shouldIgnoreZoneChecks(class_1657 player) {
        return !PokeNovaGuardConfig.get().zoneProtectionEnabled()
                || RoleManager.isVisitor(player)
                || shouldBypass(player);
    }

    /**
     * The global bypass role and the zone's own allowed-player check are each enough on their own.
     */
    private static boolean canBypassZone(ProtectedZone zone, class_1657 player) {
        return shouldBypass(player) || zone.isPlayerAllowed(player);
    }

    /**
     * The two cells may fall in different zones, and each zone is judged separately. The result is
     * true if either one is a zone the player cannot bypass.
     */
    private static boolean modifiesProtectedZone(class_1937 world, class_3965 hitResult, class_1657 player) {
        class_2338 clickedPos = hitResult.method_17777();
        class_2338 targetPos = clickedPos.method_10093(hitResult.method_17780());
        return zoneAt(world, clickedPos).filter(zone -> !canBypassZone(zone, player)).isPresent()
                || zoneAt(world, targetPos).filter(zone -> !canBypassZone(zone, player)).isPresent();
    }

    /**
     * Refused once the clicked block is in a zone the player cannot bypass, whatever that zone's
     * flags are.
     */
    private static boolean isDirectModificationItem(class_1799 stack) {
        return stack.method_7909() instanceof class_1794
                || stack.method_7909() instanceof class_1821
                || stack.method_7909() instanceof class_1743
                || stack.method_7909() instanceof class_1752;
    }

    /**
     * Judged by modifiesProtectedZone, which also looks at the neighbour cell on the hit face.
     */
    private static boolean isAdjacentModificationItem(class_1799 stack) {
        return stack.method_7909() instanceof class_1755
                || stack.method_7909() instanceof class_1786
                || stack.method_7909() instanceof class_1778;
    }

    private static boolean isDangerousProtectedZoneItem(class_1799 stack) {
        return DANGEROUS_ZONE_ITEMS.contains(stack.method_7909());
    }

    /**
     * Always returns field_5814. Entries in positions may be null, and resyncClient skips those.
     */
    private static class_1269 denyAndResync(class_1657 player, class_1937 world, String key, class_2338... positions) {
        sendDenied(player, key);
        resyncClient(player, world, positions);
        return class_1269.field_5814;
    }

    /**
     * Players that are not class_3222 get nothing. Otherwise the inventory gets method_5431, both
     * field_7498 and field_7512 get method_7623 and then method_34252, and then one class_2626
     * built from the world's current state is sent over field_13987 for each non-null position.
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
            if (pos == null) {
                continue;
            }
            serverPlayer.field_13987.method_14364(new class_2626(world, pos));
        }
    }

    /**
     * The text is localized for this player and sent with method_7353, passing true; players that
     * are not class_3222 get no message.
     */
    private static void sendDenied(class_1657 player, String key) {
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_7353(PokeNovaGuardConfig.get().localizedText(serverPlayer, key), true);
        }
    }

    /**
     * The listed block classes match directly. Any other block counts only when its block entity
     * at pos is a class_1263, so a position with no block entity yields false.
     */
    private static boolean isProtectedContainer(class_2248 block, class_1937 world, class_2338 pos) {
        if (block instanceof class_2281 || block instanceof class_3708
                || block instanceof class_2480 || block instanceof class_2336
                || block instanceof class_2377 || block instanceof class_2315
                || block instanceof class_2325) {
            return true;
        }
        class_2586 blockEntity = world.method_8321(pos);
        return blockEntity instanceof class_1263;
    }

    /**
     * A fixed list of block classes, guarded by the UTILITY flag in onUseBlock.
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
