package com.camera.function.main.effect.engine.filter.group;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of a configured group, each a filter type (as in the effect list) with its own
 * folder, and the beauty level the group asks for (-1: none).
 */
public class GroupParams {

    public static class Entry {
        public final int type;
        public final String directory;

        public Entry(int type, String directory) {
            this.type = type;
            this.directory = directory;
        }
    }

    public final List<Entry> entries = new ArrayList<>();
    public int beautyLevel = -1;
}
