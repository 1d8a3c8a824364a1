package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's ServerPlayerEntity: it records everything sent to it, one line each, in
 * received(), which the console prints and tests read. received is the stand-in's own.
 */
public class class_3222 extends class_1657 {
    public class_3244 field_13987 = new class_3244(this);
    private final class_8791 clientOptions;
    private final List<String> received = new ArrayList<>();

    /** clientOptions is null when the client sent no language. */
    public class_3222(class_3218 world, GameProfile profile, class_8791 clientOptions) {
        super(world, profile);
        this.clientOptions = clientOptions;
    }

    public class_8791 method_53823() {
        return clientOptions;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public class_2168 method_5671() {
        return new class_2168(this);
    }

    /** The level comes from the server's operator list, so it outlives a respawn. */
    @Override
    public boolean method_5687(int level) {
        return method_5682().operatorLevel(method_7334().getName()) >= level;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        received.add((overlay ? "actionbar: " : "chat: ") + (message instanceof class_5250 text ? text.describe() : message.getString()));
    }

    @Override
    public boolean method_7270(class_1799 stack) {
        received.add("receives " + class_7923.field_41178.method_10221(stack.method_7909()));
        return super.method_7270(stack);
    }

    public List<String> received() {
        return received;
    }
}
