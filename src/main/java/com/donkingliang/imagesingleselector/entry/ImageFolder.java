/*
 * A named folder whose mutable image list starts out empty.
 */
package com.donkingliang.imagesingleselector.entry;

import java.util.ArrayList;

public class ImageFolder {
    public String name;
    public ArrayList<Image> images = new ArrayList<>();

    public ImageFolder(String name) {
        this.name = name;
    }
}
