package com.cyrator.pokenovaguard.zone;

import net.minecraft.class_2338;

/**
 * The two corners a player picked with the golden-hoe wand, for the zone and claim create
 * commands. A corner not picked yet is null.
 */
public final class ZoneSelection {
    private class_2338 pos1;
    private class_2338 pos2;

    public class_2338 pos1() {
        return pos1;
    }

    public class_2338 pos2() {
        return pos2;
    }

    public void setPos1(class_2338 pos) {
        this.pos1 = pos;
    }

    public void setPos2(class_2338 pos) {
        this.pos2 = pos;
    }

    public void clear() {
        this.pos1 = null;
        this.pos2 = null;
    }
}
