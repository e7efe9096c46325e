package com.donkingliang.imagesingleselector.entry;

import java.util.ArrayList;

/** The paths handed to ShowProductionImageActivity; too many for an intent extra. */
public class PreviewImages {
    public static ArrayList<String> paths = new ArrayList<>();

    public static void setPaths(ArrayList<String> list) {
        paths = new ArrayList<>(list);
    }
}
