package net.minecraft;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for Minecraft's PlayerEntity, with LivingEntity's hands: a profile, a main hand, an
 * inventory and screen handlers. hold is the stand-in's own, for the console and tests.
 */
public abstract class class_1657 extends class_1297 {
    public final class_1723 field_7498 = new class_1723();
    public class_1703 field_7512 = field_7498;
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private class_1799 mainHand = new class_1799(class_1802.field_8162);

    protected class_1657(class_1937 world, GameProfile profile) {
        super(world, profile.getId(), profile.getName());
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    /** A player outside a server sees nothing; the server player records what it is sent. */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /** The off hand stays empty in the stand-in. */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : new class_1799(class_1802.field_8162);
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    /** Fills an empty main hand first, as the selected hotbar slot is the first free one. */
    public boolean method_7270(class_1799 stack) {
        if (mainHand.method_7960()) {
            mainHand = stack;
            return true;
        }
        return inventory.stacks().add(stack);
    }

    /** Puts the stack in the main hand. */
    public void hold(class_1799 stack) {
        mainHand = stack;
    }
}
