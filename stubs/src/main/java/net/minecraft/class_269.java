package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft's Scoreboard: teams by name, and the team of each score holder. teams and
 * members are the stand-in's own readers, for the console.
 */
public class class_269 {
    private final Map<String, class_268> teams = new LinkedHashMap<>();
    private final Map<String, class_268> holderTeams = new HashMap<>();

    public class_268 method_1153(String name) {
        return teams.get(name);
    }

    public class_268 method_1171(String name) {
        class_268 team = new class_268();
        teams.put(name, team);
        return team;
    }

    public class_268 method_1164(String holder) {
        return holderTeams.get(holder);
    }

    /** A holder is in one team at most, so joining one leaves the other. */
    public boolean method_1172(String holder, class_268 team) {
        holderTeams.put(holder, team);
        return true;
    }

    public void method_1157(String holder, class_268 team) {
        holderTeams.remove(holder, team);
    }

    /** The teams by name, in the order they were added. */
    public Map<String, class_268> teams() {
        return Collections.unmodifiableMap(teams);
    }

    /** The holders in the team, in name order. */
    public List<String> members(class_268 team) {
        return holderTeams.entrySet().stream().filter(entry -> entry.getValue() == team).map(Map.Entry::getKey).sorted().toList();
    }
}
