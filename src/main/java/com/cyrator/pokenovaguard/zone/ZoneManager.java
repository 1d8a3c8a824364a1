/*
 * Holds every protected zone in a concurrent map keyed by lower-cased name and mirrors it to a
 * JSON file at PgnPaths.ZONES_FILE. load replaces the map from the file, and writes an empty list
 * when the file is absent. Every mutating method first changes the zone or the map, then rewrites
 * the whole file through save, sorted by name. Flags missing from a loaded or newly created zone
 * are filled from the config defaults.
 */
package com.cyrator.pokenovaguard.zone;

import com.cyrator.pokenovaguard.config.PokeNovaGuardConfig;
import com.cyrator.pokenovaguard.util.PgnPaths;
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

import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * Persists protected zones to a dedicated JSON file and keeps the in-memory cache normalized.
 */
public final class ZoneManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type ZONE_LIST_TYPE = new TypeToken<List<ProtectedZone>>() {}.getType();
    private static final Path PATH = PgnPaths.ZONES_FILE;
    /**
     * Keys are names lower-cased with Locale.ROOT, so "Spawn" and "spawn" name the same zone,
     * while the zone itself keeps its original spelling.
     */
    private static final Map<String, ProtectedZone> ZONES = new ConcurrentHashMap<>();

    private ZoneManager() {}

    /**
     * The map is cleared first, so a failed read leaves no zones loaded. Entries that are null or
     * have a null or blank name are dropped, and a later entry whose name matches an earlier one,
     * ignoring case, replaces it.
     */
    public static void load() {
        ZONES.clear();
        try {
            Files.createDirectories(PATH.getParent());
            if (!Files.exists(PATH)) {
                save();
                return;
            }
            try (Reader reader = Files.newBufferedReader(PATH)) {
                List<ProtectedZone> loaded = GSON.fromJson(reader, ZONE_LIST_TYPE);
                if (loaded != null) {
                    for (ProtectedZone zone : loaded) {
                        if (zone == null || zone.name() == null || zone.name().isBlank()) {
                            continue;
                        }
                        applyDefaults(zone);
                        ZONES.put(zone.name().toLowerCase(Locale.ROOT), zone);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to load PokeNovaGuard zones", e);
        }
    }

    /**
     * Writes all zones sorted by name, ignoring case, so the file order stays stable across saves.
     * The whole list is rewritten each time.
     */
    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                List<ProtectedZone> ordered = new ArrayList<>(ZONES.values());
                ordered.sort((first, second) -> first.name().compareToIgnoreCase(second.name()));
                GSON.toJson(ordered, ZONE_LIST_TYPE, writer);
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to save PokeNovaGuard zones", e);
        }
    }

    public static void reload() {
        load();
    }

    public static Collection<ProtectedZone> all() {
        List<ProtectedZone> ordered = new ArrayList<>(ZONES.values());
        ordered.sort((first, second) -> first.name().compareToIgnoreCase(second.name()));
        return Collections.unmodifiableList(ordered);
    }

    public static Optional<ProtectedZone> get(String name) {
        if (name == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(ZONES.get(name.toLowerCase(Locale.ROOT)));
    }

    /**
     * An existing zone with the same name, ignoring case, is replaced without warning, and the
     * file is saved at once.
     */
    public static ProtectedZone create(String name, class_3218 world, class_2338 pos1, class_2338 pos2) {
        ProtectedZone zone = new ProtectedZone(name, world, pos1, pos2);
        applyDefaults(zone);
        ZONES.put(name.toLowerCase(Locale.ROOT), zone);
        save();
        return zone;
    }

    public static boolean remove(String name) {
        ProtectedZone removed = ZONES.remove(name.toLowerCase(Locale.ROOT));
        if (removed != null) {
            save();
            return true;
        }
        return false;
    }

    /**
     * Returns the first match in ConcurrentHashMap iteration order, which is unspecified, so with
     * overlapping zones this code does not fix which one wins.
     */
    public static Optional<ProtectedZone> find(class_3218 world, class_2338 pos) {
        for (ProtectedZone zone : ZONES.values()) {
            if (zone.contains(world, pos)) {
                return Optional.of(zone);
            }
        }
        return Optional.empty();
    }

    /**
     * This and the helpers below change the given zone in place and then save. save writes only
     * the map's values, so the change persists only if this zone object is the one held in the
     * map.
     */
    public static void updateFlag(ProtectedZone zone, ZoneFlag flag, boolean value) {
        zone.setFlag(flag, value);
        save();
    }

    public static void addWhitelistItem(ProtectedZone zone, String itemId) {
        zone.addPlaceWhitelist(itemId);
        save();
    }

    public static void removeWhitelistItem(ProtectedZone zone, String itemId) {
        zone.removePlaceWhitelist(itemId);
        save();
    }

    public static void addAllowedPlayer(ProtectedZone zone, String playerName) {
        zone.addAllowedPlayer(playerName);
        save();
    }

    public static void removeAllowedPlayer(ProtectedZone zone, String playerName) {
        zone.removeAllowedPlayer(playerName);
        save();
    }

    /**
     * Only flags missing from the zone's map receive the config default, so stored values, true or
     * false, are kept.
     */
    private static void applyDefaults(ProtectedZone zone) {
        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        for (ZoneFlag flag : ZoneFlag.values()) {
            if (!zone.flags().containsKey(flag)) {
                zone.setFlag(flag, config.defaultZoneFlag(flag));
            }
        }
    }
}
