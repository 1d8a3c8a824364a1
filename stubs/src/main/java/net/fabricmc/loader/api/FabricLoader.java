package net.fabricmc.loader.api;

import java.nio.file.Path;

/**
 * Stand-in for Fabric's FabricLoader. The config folder is "config" in the run folder, which the
 * console sets in the system property fabric.gameDir before it loads any mod.
 */
public interface FabricLoader {
    static FabricLoader getInstance() {
        return () -> Path.of(System.getProperty("fabric.gameDir", "run"), "config");
    }

    Path getConfigDir();
}
