/*
 * Keeps all player claims in a concurrent map keyed by lower-cased name and mirrors it to a
 * pretty-printed JSON list at PgnPaths.CLAIMS_FILE. load replaces the map from disk, creating the
 * file if it is missing. Every mutator writes the whole list back at once, sorted
 * case-insensitively by name. Lookups scan the map linearly: find returns the first claim
 * containing a position, and overlaps tests a box against both claims and ZoneManager zones.
 */
package com.cyrator.pokenovaguard.claim;

import com.cyrator.pokenovaguard.util.PgnPaths;
import com.cyrator.pokenovaguard.zone.ProtectedZone;
import com.cyrator.pokenovaguard.zone.ZoneManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class ClaimManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type CLAIM_LIST_TYPE = new TypeToken<List<PlayerClaim>>() {}.getType();
    private static final Path PATH = PgnPaths.CLAIMS_FILE;
    /**
     * Keyed by PlayerClaim.key(), so two names differing only in case share one slot and the later
     * one replaces the earlier.
     */
    private static final Map<String, PlayerClaim> CLAIMS = new ConcurrentHashMap<>();

    private ClaimManager() {
    }

    /**
     * Clears first, so claims no longer in the file disappear on reload. Entries that are null or
     * have a null or blank name are skipped, and of two entries with the same key the later in the
     * file wins. I/O errors are rethrown unchecked.
     */
    public static void load() {
        CLAIMS.clear();
        try {
            Files.createDirectories(PATH.getParent());
            if (!Files.exists(PATH)) {
                // On first run, writes the still-empty map as an empty JSON list so the file
                // exists from then on.
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(PATH)) {
                List<PlayerClaim> loaded = GSON.fromJson(reader, CLAIM_LIST_TYPE);
                if (loaded != null) {
                    for (PlayerClaim claim : loaded) {
                        if (claim != null && claim.name() != null && !claim.name().isBlank()) {
                            CLAIMS.put(claim.key(), claim);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to load PokeNovaGuard claims", e);
        }
    }

    /**
     * Rewrites the whole file on each call, since Files.newBufferedWriter truncates an existing
     * file. Sorting by name gives the same order on every save.
     */
    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                List<PlayerClaim> ordered = new ArrayList<>(CLAIMS.values());
                ordered.sort((first, second) -> first.name().compareToIgnoreCase(second.name()));
                GSON.toJson(ordered, CLAIM_LIST_TYPE, writer);
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to save PokeNovaGuard claims", e);
        }
    }

    public static Collection<PlayerClaim> all() {
        List<PlayerClaim> ordered = new ArrayList<>(CLAIMS.values());
        ordered.sort((first, second) -> first.name().compareToIgnoreCase(second.name()));
        return Collections.unmodifiableList(ordered);
    }

    /**
     * Ownership is matched by UUID through PlayerClaim.isOwner; claims where the player is only a
     * member are not included.
     */
    public static List<PlayerClaim> claimsOf(class_1657 player) {
        List<PlayerClaim> result = new ArrayList<>();
        for (PlayerClaim claim : CLAIMS.values()) {
            if (claim.isOwner(player)) {
                result.add(claim);
            }
        }
        result.sort((first, second) -> first.name().compareToIgnoreCase(second.name()));
        return result;
    }

    /**
     * Lower-cases the argument with Locale.ROOT to match the map key, so lookup ignores case; null
     * gives empty.
     */
    public static Optional<PlayerClaim> get(String name) {
        if (name == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(CLAIMS.get(name.toLowerCase(Locale.ROOT)));
    }

    /**
     * Returns the first containing claim in map iteration order, which is not sorted. Containment
     * compares only X and Z, so height plays no part.
     */
    public static Optional<PlayerClaim> find(class_3218 world, class_2338 pos) {
        for (PlayerClaim claim : CLAIMS.values()) {
            if (claim.contains(world, pos)) {
                return Optional.of(claim);
            }
        }
        return Optional.empty();
    }

    /**
     * Corners are normalized first, so their order does not matter. Example: (10,64,5) and
     * (0,70,-3) give min (0,64,-3) and max (10,70,5). Zones, like claims, are compared on X and Z
     * only, so boxes at any heights in the same world still count as overlapping.
     */
    public static boolean overlaps(class_3218 world, class_2338 pos1, class_2338 pos2) {
        class_2338 minPos = new class_2338(
                Math.min(pos1.method_10263(), pos2.method_10263()),
                Math.min(pos1.method_10264(), pos2.method_10264()),
                Math.min(pos1.method_10260(), pos2.method_10260())
        );
        class_2338 maxPos = new class_2338(
                Math.max(pos1.method_10263(), pos2.method_10263()),
                Math.max(pos1.method_10264(), pos2.method_10264()),
                Math.max(pos1.method_10260(), pos2.method_10260())
        );
        String worldId = world.method_27983().method_29177().toString();

        for (PlayerClaim claim : CLAIMS.values()) {
            if (claim.overlaps(worldId, minPos, maxPos)) {
                return true;
            }
        }
        for (ProtectedZone zone : ZoneManager.all()) {
            if (zone.worldId().equals(worldId)
                    && zone.minX() <= maxPos.method_10263()
                    && zone.maxX() >= minPos.method_10263()
                    && zone.minZ() <= maxPos.method_10260()
                    && zone.maxZ() >= minPos.method_10260()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks neither overlap nor existing names; a name equal to an existing one ignoring case
     * replaces that claim, and the file is saved at once.
     */
    public static PlayerClaim create(String name, class_1657 owner, class_3218 world, class_2338 pos1, class_2338 pos2) {
        PlayerClaim claim = new PlayerClaim(name, owner, world, pos1, pos2);
        CLAIMS.put(claim.key(), claim);
        save();
        return claim;
    }

    /**
     * Unlike get, name must be non-null here. The file is saved only when a claim was actually
     * removed.
     */
    public static boolean remove(String name) {
        PlayerClaim removed = CLAIMS.remove(name.toLowerCase(Locale.ROOT));
        if (removed != null) {
            save();
            return true;
        }
        return false;
    }

    /**
     * Changes the claim object in place and then saves the map. The change reaches the file only
     * if this is the instance held in the map, as returned by get or find.
     */
    public static void addMember(PlayerClaim claim, class_1657 player) {
        claim.addMember(player);
        save();
    }

    public static void removeMember(PlayerClaim claim, class_1657 player) {
        claim.removeMember(player);
        save();
    }

}
