package net.minecraft;

/** Stand-in for Minecraft's SyncedClientOptions: the client's language code, such as en_us. */
public record class_8791(String comp_1951) {
}
