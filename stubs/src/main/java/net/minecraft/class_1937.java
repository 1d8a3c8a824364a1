package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's World: block states by position, air where none was set, and block
 * entities. AIR and putBlockEntity are the stand-in's own, for the console.
 */
public class class_1937 implements class_1922 {
    public static final class_2680 AIR = new class_2248().method_9564();
    private static final class_5321<class_1937> OVERWORLD = new class_5321<>(class_2960.method_60654("minecraft:overworld"));

    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, AIR);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** A new block drops the block entity of the one it replaces. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        blockEntities.remove(pos);
        states.put(pos, state);
        return true;
    }

    public class_5321<class_1937> method_27983() {
        return OVERWORLD;
    }

    public void putBlockEntity(class_2338 pos, class_2586 blockEntity) {
        blockEntities.put(pos, blockEntity);
    }
}
