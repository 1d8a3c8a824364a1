package net.fabricmc.api;

/** Stand-in for Fabric's ModInitializer: the loader calls onInitialize once, at start. */
public interface ModInitializer {
    void onInitialize();
}
