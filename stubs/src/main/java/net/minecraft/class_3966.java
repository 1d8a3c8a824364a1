package net.minecraft;

/** Stand-in for Minecraft's EntityHitResult: the entity a player aimed at. */
public record class_3966(class_1297 entity) {
}
