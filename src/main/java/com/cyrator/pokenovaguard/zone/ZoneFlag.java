/*
 * Lists the permission types a zone can toggle. Each one can be parsed from user input by its
 * English id or its French alias.
 */
package com.cyrator.pokenovaguard.zone;

import java.util.Locale;

public enum ZoneFlag {
    BREAK("break", "casser"),
    PLACE("place", "poser"),
    CONTAINERS("containers", "conteneurs"),
    ENDER_CHEST("enderchest", "enderchest"),
    UTILITY("utility", "utilitaire"),
    ITEM_FRAMES("itemframes", "cadres"),
    PVP("pvp", "pvp");

    private final String id;
    private final String frenchAlias;

    ZoneFlag(String id, String frenchAlias) {
        this.id = id;
        this.frenchAlias = frenchAlias;
    }

    public String id() {
        return id;
    }

    /**
     * The input is lowercased with Locale.ROOT and trimmed, then matched against both id and
     * alias, so "Casser" and " BREAK" both give BREAK. Null or unknown input returns null, so
     * callers must check the result.
     */
    public static ZoneFlag fromInput(String raw) {
        if (raw == null) {
            return null;
        }
        String normalized = raw.toLowerCase(Locale.ROOT).trim();
        for (ZoneFlag flag : values()) {
            if (flag.id.equals(normalized) || flag.frenchAlias.equals(normalized)) {
                return flag;
            }
        }
        return null;
    }
}
