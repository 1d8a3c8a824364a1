/*
 * Describes a named block region in one world, with per-zone boolean flags, a whitelist of
 * placeable item ids and a list of player names granted access. Corner coordinates are normalized
 * to min and max at construction. contains tests only X and Z, so a zone covers every height. The
 * sets and the flag map are returned directly, so callers' changes affect the zone itself. The
 * no-argument constructor leaves name and world null and all bounds zero.
 */
package com.cyrator.pokenovaguard.zone;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

public final class ProtectedZone {
    private String name;
    private String worldId;
    private int minX;
    private int minY;
    private int minZ;
    private int maxX;
    private int maxY;
    private int maxZ;
    private final Map<ZoneFlag, Boolean> flags = new EnumMap<>(ZoneFlag.class);
    private final Set<String> placeWhitelist = new LinkedHashSet<>();
    private final Set<String> allowedPlayers = new LinkedHashSet<>();

    public ProtectedZone() {
    }

    public ProtectedZone(String name, class_3218 world, class_2338 pos1, class_2338 pos2) {
        this.name = name;
        // The world is stored as the string form of its key identifier, and contains compares
        // against that same form.
        this.worldId = world.method_27983().method_29177().toString();
        // The corners may come in any order. For example, pos1 (10,64,-5) and pos2 (2,70,3) give
        // min (2,64,-5) and max (10,70,3).
        this.minX = Math.min(pos1.method_10263(), pos2.method_10263());
        this.minY = Math.min(pos1.method_10264(), pos2.method_10264());
        this.minZ = Math.min(pos1.method_10260(), pos2.method_10260());
        this.maxX = Math.max(pos1.method_10263(), pos2.method_10263());
        this.maxY = Math.max(pos1.method_10264(), pos2.method_10264());
        this.maxZ = Math.max(pos1.method_10260(), pos2.method_10260());
    }

    public String name() {
        return name;
    }

    public String worldId() {
        return worldId;
    }

    public class_2338 minPos() {
        return new class_2338(minX, minY, minZ);
    }

    public class_2338 maxPos() {
        return new class_2338(maxX, maxY, maxZ);
    }

    public int minX() {
        return minX;
    }

    public int minY() {
        return minY;
    }

    public int minZ() {
        return minZ;
    }

    public int maxX() {
        return maxX;
    }

    public int maxY() {
        return maxY;
    }

    public int maxZ() {
        return maxZ;
    }

    public boolean contains(class_3218 world, class_2338 pos) {
        if (!world.method_27983().method_29177().toString().equals(worldId)) {
            return false;
        }
        // Bounds are inclusive in X and Z, so a block at maxX is inside. Y is not checked here and
        // is used only by summary and displayBox.
        return pos.method_10263() >= minX && pos.method_10263() <= maxX
                && pos.method_10260() >= minZ && pos.method_10260() <= maxZ;
    }

    public void setFlag(ZoneFlag flag, boolean value) {
        flags.put(flag, value);
    }

    /**
     * A flag that was never set returns the caller's fallback.
     */
    public boolean flagOrDefault(ZoneFlag flag, boolean fallback) {
        return flags.getOrDefault(flag, fallback);
    }

    public Map<ZoneFlag, Boolean> flags() {
        return flags;
    }

    public Set<String> placeWhitelist() {
        return placeWhitelist;
    }

    public void addPlaceWhitelist(String itemId) {
        placeWhitelist.add(itemId);
    }

    public void removePlaceWhitelist(String itemId) {
        placeWhitelist.remove(itemId);
    }

    public Set<String> allowedPlayers() {
        return allowedPlayers;
    }

    public void addAllowedPlayer(String playerName) {
        // The case-insensitive removal comes first, so adding "abc" after "ABC" replaces the old
        // entry. This keeps one entry per name and keeps the newest spelling.
        removeAllowedPlayer(playerName);
        allowedPlayers.add(playerName);
    }

    public void removeAllowedPlayer(String playerName) {
        allowedPlayers.removeIf(existing -> existing.equalsIgnoreCase(playerName));
    }

    public boolean isPlayerAllowed(class_1657 player) {
        // Access is matched by profile name, ignoring case, not by UUID.
        String playerName = player.method_7334().getName();
        for (String allowed : allowedPlayers) {
            if (allowed.equalsIgnoreCase(playerName)) {
                return true;
            }
        }
        return false;
    }

    public String allowedPlayersSummary() {
        return allowedPlayers.isEmpty() ? "-" : String.join(", ", allowedPlayers);
    }

    public boolean canPlaceIdentifier(class_2960 identifier) {
        // The full identifier string must match exactly, for example "minecraft:torch". Unlike
        // player names, this match is case-sensitive.
        return placeWhitelist.contains(identifier.toString());
    }

    public String summary() {
        return name + " [" + worldId + "] "
                + minX + "," + minY + "," + minZ
                + " -> "
                + maxX + "," + maxY + "," + maxZ;
    }

    public class_238 displayBox() {
        // One is added to each max coordinate so the box reaches the outer faces of the max
        // blocks. For example, min (2,64,-5) and max (10,70,3) become the box 2..11, 64..71,
        // -5..4.
        return new class_238(minX, minY, minZ, maxX + 1, maxY + 1, maxZ + 1);
    }
}
