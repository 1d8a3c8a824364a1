/*
 * Resolves the mod's config file locations inside a dedicated subfolder of the loader's config
 * directory and moves files found at the older top-level locations into it.
 * migrateLegacyFilesIfNeeded creates the folder before moving, because a move into a missing
 * folder would fail. All paths are computed once, when the class loads.
 */
package com.cyrator.pokenovaguard.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

public final class PgnPaths {
    public static final String CONFIG_FOLDER_NAME = "cobblemon-pokenovaguard";

    public static final Path ROOT_CONFIG_DIR = FabricLoader.getInstance().getConfigDir();
    public static final Path CONFIG_DIR = ROOT_CONFIG_DIR.resolve(CONFIG_FOLDER_NAME);

    public static final Path PROPERTIES_FILE = CONFIG_DIR.resolve("pokenovaguard.properties");
    public static final Path ZONES_FILE = CONFIG_DIR.resolve("pokenovaguard-zones.json");
    public static final Path CLAIMS_FILE = CONFIG_DIR.resolve("pokenovaguard-claims.json");

    /**
     * Legacy paths use the same file names, placed directly in the root config directory.
     */
    public static final Path LEGACY_PROPERTIES_FILE = ROOT_CONFIG_DIR.resolve("pokenovaguard.properties");
    public static final Path LEGACY_ZONES_FILE = ROOT_CONFIG_DIR.resolve("pokenovaguard-zones.json");
    public static final Path LEGACY_CLAIMS_FILE = ROOT_CONFIG_DIR.resolve("pokenovaguard-claims.json");

    private PgnPaths() {
    }

    public static void ensureConfigDirExists() {
        try {
            Files.createDirectories(CONFIG_DIR);
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception, so callers don't declare it,
            // and the failure carries the path in its message.
            throw new RuntimeException("Failed to create config directory: " + CONFIG_DIR, e);
        }
    }

    public static void migrateLegacyFilesIfNeeded() {
        ensureConfigDirExists();

        moveIfNeeded(LEGACY_PROPERTIES_FILE, PROPERTIES_FILE);
        moveIfNeeded(LEGACY_ZONES_FILE, ZONES_FILE);
        moveIfNeeded(LEGACY_CLAIMS_FILE, CLAIMS_FILE);
    }

    private static void moveIfNeeded(Path legacyPath, Path newPath) {
        try {
            // A file moves only when the old file exists and the new one does not. An existing
            // file in the new folder is therefore never replaced, and the legacy file stays where
            // it is in that case.
            if (Files.exists(legacyPath) && !Files.exists(newPath)) {
                Files.move(legacyPath, newPath, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to migrate legacy config file: " + legacyPath, e);
        }
    }
}
