package com.cyrator.pokenovaguard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_268;
import net.minecraft.class_3222;
import net.minecraft.server.Main;

/**
 * Starts the mod as the host does, through the stand-in console of stubs/, in one run folder per
 * JVM (the mod reads its config folder once), and feeds it console lines.
 */
abstract class Harness {
    static final Path RUN = Path.of("target", "test-run");
    static final Path ROOT_CONFIG = RUN.resolve("config");
    static final Path CONFIG = ROOT_CONFIG.resolve("cobblemon-pokenovaguard");
    static final Path PROPERTIES = CONFIG.resolve("pokenovaguard.properties");

    Main host;

    /** A fresh run folder whose properties file holds these lines, then a start. */
    void start(String... properties) throws Exception {
        if (Files.exists(RUN)) {
            try (Stream<Path> files = Files.walk(RUN)) {
                for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(file);
                }
            }
        }
        Files.createDirectories(CONFIG);
        Files.writeString(PROPERTIES, String.join("\n", properties));
        boot();
    }

    /** A new start on the run folder as it is. */
    void boot() throws Exception {
        host = new Main(RUN);
        host.start();
    }

    /** What the lines printed, one line each. */
    String run(String... lines) {
        return Stream.of(lines).flatMap(line -> host.run(line).stream()).collect(Collectors.joining("\n"));
    }

    static String lines(String... lines) {
        return String.join("\n", lines);
    }

    static void assertContains(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), () -> "no \"" + part + "\" in:\n" + text);
        }
    }

    static String read(String file) throws IOException {
        return Files.readString(CONFIG.resolve(file));
    }

    class_3222 player(String name) {
        return host.server().method_3760().method_14566(name);
    }

    class_268 team(String name) {
        return host.server().method_3845().method_1153(name);
    }

    class_268 teamOf(String name) {
        return host.server().method_3845().method_1164(name);
    }

    /** Joins an operator at level 3 in English, and the others in English as players with these roles. */
    String staffAnd(String... playersAndRoles) {
        StringBuilder out = new StringBuilder(run("join Op op 3 lang en_us"));
        for (int i = 0; i + 1 < playersAndRoles.length; i += 2) {
            out.append(run("join " + playersAndRoles[i] + " lang en_us", "Op /role set " + playersAndRoles[i] + " " + playersAndRoles[i + 1]));
        }
        return out.toString();
    }

    /** The player marks the corners with the wand, at y 64, and empties the hand. */
    String select(String player, int x1, int z1, int x2, int z2) {
        return run(player + " hold minecraft:golden_hoe", player + " break " + x1 + " 64 " + z1, player + " use " + x2 + " 64 " + z2 + " up",
                player + " hold minecraft:air");
    }

    /** Op marks the corners and creates the zone. */
    String zone(String name, int x1, int z1, int x2, int z2) {
        return select("Op", x1, z1, x2, z2) + run("Op /zone create " + name);
    }
}
