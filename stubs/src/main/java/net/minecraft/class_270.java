package net.minecraft;

/** Stand-in for Minecraft's AbstractTeam, with its collision and name tag rules. */
public abstract class class_270 {
    /** Stand-in for AbstractTeam.CollisionRule. */
    public enum class_271 {
        field_1437
    }

    /** Stand-in for AbstractTeam.VisibilityRule. */
    public enum class_272 {
        field_1442
    }
}
