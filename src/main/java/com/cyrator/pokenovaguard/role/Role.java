/*
 * Defines the fixed set of player ranks. Each rank has a lowercase id used for storage, a display
 * label and a default color, and stored ids can be mapped back to ranks.
 */
package com.cyrator.pokenovaguard.role;

import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_270;

public enum Role {
    VISITEUR("visiteur", "Visiteur", class_124.field_1080),
    DRESSEUR("dresseur", "Dresseur", class_124.field_1060),
    CHAMPION("champion", "Champion", class_124.field_1065),
    LA_FAMILLE("la_famille", "La Famille", class_124.field_1076),
    CO_FONDATEUR("co_fondateur", "Co-Fondateur", class_124.field_1075),
    FONDATEUR("fondateur", "Fondateur", class_124.field_1061);

    private final String id;
    private final String defaultLabel;
    private final class_124 defaultColor;

    Role(String id, String defaultLabel, class_124 defaultColor) {
        this.id = id;
        this.defaultLabel = defaultLabel;
        this.defaultColor = defaultColor;
    }

    public String id() {
        return id;
    }

    public String defaultLabel() {
        return defaultLabel;
    }

    public class_124 defaultColor() {
        return defaultColor;
    }

    /**
     * The team name is the id with "png_" in front. For example, CHAMPION gives "png_champion".
     */
    public String teamName() {
        return "png_" + id;
    }

    /**
     * Returns the same constant for every role.
     */
    public class_270.class_272 nameTagVisibility() {
        return class_270.class_272.field_1442;
    }

    /**
     * The input is lowercased with Locale.ROOT and trimmed before matching, so " Champion "
     * resolves to CHAMPION. Null or unknown ids fall back to VISITEUR, so the result is never
     * null.
     */
    public static Role fromId(String raw) {
        if (raw == null) {
            return VISITEUR;
        }

        String normalized = raw.toLowerCase(Locale.ROOT).trim();
        for (Role role : values()) {
            if (role.id.equals(normalized)) {
                return role;
            }
        }
        return VISITEUR;
    }
}
