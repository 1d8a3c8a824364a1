/*
 * Keeps each player's role as a prefixed tag on the player and mirrors it into one scoreboard team
 * per role. getRole and setRole read and rewrite that tag. applyRole creates or refreshes all role
 * teams from config, moves the player into the team for the given role and sends role messages.
 * ensureRole gives an untagged player the visitor tag, so calling it before getRole guarantees a
 * stored role. Team names and prefixes are re-read from PokeNovaGuardConfig on every ensureTeams
 * call.
 */
package com.cyrator.pokenovaguard.role;

import com.cyrator.pokenovaguard.config.PokeNovaGuardConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_270;
import net.minecraft.class_3222;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.server.MinecraftServer;

public final class RoleManager {
    /**
     * Tags take the form "pgn_role:" plus Role.id(), for example "pgn_role:champion".
     */
    private static final String ROLE_TAG_PREFIX = "pgn_role:";

    private RoleManager() {
    }

    public static void ensureRole(class_3222 player) {
        if (!hasAnyRoleTag(player)) {
            setRole(player, Role.VISITEUR);
        }
    }

    /**
     * Returns the role from the first prefixed tag the loop meets. An unknown suffix, or no tag at
     * all, yields VISITEUR. If several prefixed tags exist, which one wins depends on the
     * iteration order of the tag collection.
     */
    public static Role getRole(class_1657 player) {
        for (String tag : player.method_5752()) {
            if (tag.startsWith(ROLE_TAG_PREFIX)) {
                return Role.fromId(tag.substring(ROLE_TAG_PREFIX.length()));
            }
        }
        return Role.VISITEUR;
    }

    public static void setRole(class_3222 player, Role role) {
        // Matching tags are collected first and removed in a second loop, so the collection is not
        // changed while it is being iterated. Afterwards the new role's tag is the only prefixed
        // one added.
        List<String> toRemove = new ArrayList<>();
        for (String tag : player.method_5752()) {
            if (tag.startsWith(ROLE_TAG_PREFIX)) {
                toRemove.add(tag);
            }
        }
        for (String tag : toRemove) {
            player.method_5738(tag);
        }
        player.method_5780(ROLE_TAG_PREFIX + role.id());
    }

    public static void applyRole(MinecraftServer server, class_3222 player, Role role) {
        // Teams are created before the move, so the lookup in moveToTeam finds the target team.
        ensureTeams(server);
        moveToTeam(server.method_3845(), player, role);
        player.method_5665(null);
        player.method_5880(false);
    }

    public static boolean isVisitor(class_1657 player) {
        return getRole(player) == Role.VISITEUR;
    }

    public static boolean isFounder(class_1657 player) {
        return getRole(player) == Role.FONDATEUR;
    }

    private static boolean hasAnyRoleTag(class_3222 player) {
        for (String tag : player.method_5752()) {
            if (tag.startsWith(ROLE_TAG_PREFIX)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each role's team is looked up by name and created if missing. Its display name, prefix and
     * other settings are then overwritten on every call, so edited config values apply the next
     * time this runs.
     */
    public static void ensureTeams(MinecraftServer server) {
        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        class_269 scoreboard = server.method_3845();

        for (Role role : Role.values()) {
            class_268 team = scoreboard.method_1153(role.teamName());
            if (team == null) {
                team = scoreboard.method_1171(role.teamName());
            }

            team.method_1137(config.roleDisplayName(role));
            team.method_1138(config.rolePrefixText(role));
            team.method_1141(class_124.field_1068);
            team.method_1143(true);
            team.method_1149(role.nameTagVisibility());
            team.method_1145(class_270.class_271.field_1437);
        }
    }

    private static void moveToTeam(class_269 scoreboard, class_3222 player, Role role) {
        String scoreHolder = player.method_5820();
        // The player leaves any current team first, even a team that isn't a role team, before
        // joining the target.
        class_268 currentTeam = scoreboard.method_1164(scoreHolder);
        if (currentTeam != null) {
            scoreboard.method_1157(scoreHolder, currentTeam);
        }

        class_268 target = scoreboard.method_1153(role.teamName());
        if (target != null) {
            scoreboard.method_1172(scoreHolder, target);
        }

        PokeNovaGuardConfig config = PokeNovaGuardConfig.get();
        player.method_7353(config.roleInfoMessage(player, role), false);

        // Only visitors get the extra welcome sequence. Other roles receive just the role info
        // message above.
        if (role == Role.VISITEUR) {
            sendVisitorWelcome(player, config);
        }
    }

    private static void sendVisitorWelcome(class_3222 player, PokeNovaGuardConfig config) {
        player.method_7353(config.blockedActionbar(player), true);
        player.field_13987.method_14364(new class_5905(10, 80, 20));
        player.field_13987.method_14364(new class_5904(config.visitorTitle(player)));
        player.field_13987.method_14364(new class_5903(config.visitorSubtitle(player)));
        player.method_7353(config.discordMessage(player), false);
    }
}
