package net.minecraft;

/** Stand-in for Minecraft's Items: the items the mod names, each with its Minecraft type and id. */
public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("minecraft:air");
    public static final class_1792 field_8626 = new class_1747("minecraft:tnt");
    /**
     * These are plain Items here, while the game gives the TNT minecart, the end crystal and the
     * three potions their own Item subclasses.
     */
    public static final class_1792 field_8069 = new class_1792("minecraft:tnt_minecart");
    public static final class_1792 field_8301 = new class_1792("minecraft:end_crystal");
    public static final class_1792 field_8574 = new class_1792("minecraft:potion");
    public static final class_1792 field_8436 = new class_1792("minecraft:splash_potion");
    public static final class_1792 field_8150 = new class_1792("minecraft:lingering_potion");
    public static final class_1792 field_8884 = new class_1786("minecraft:flint_and_steel");
    public static final class_1792 field_8814 = new class_1778("minecraft:fire_charge");
    public static final class_1792 field_8550 = new class_1755("minecraft:bucket");
    public static final class_1792 field_8705 = new class_1755("minecraft:water_bucket");
    public static final class_1792 field_8187 = new class_1755("minecraft:lava_bucket");
    public static final class_1792 field_27876 = new class_1747("minecraft:powder_snow_bucket");
    public static final class_1792 field_28354 = new class_1755("minecraft:axolotl_bucket");
    public static final class_1792 field_8666 = new class_1755("minecraft:cod_bucket");
    public static final class_1792 field_8108 = new class_1755("minecraft:pufferfish_bucket");
    public static final class_1792 field_8714 = new class_1755("minecraft:salmon_bucket");
    public static final class_1792 field_37533 = new class_1755("minecraft:tadpole_bucket");
    public static final class_1792 field_8478 = new class_1755("minecraft:tropical_fish_bucket");
    public static final class_1792 field_8303 = new class_1794("minecraft:golden_hoe");

    private class_1802() {
    }
}
