/*
 * Maps a filter group's directory name to its list of lookup-table file names, and builds full
 * local paths for those files. The names are compared with the enum constants' names, so the
 * constants must be spelled exactly like the directory strings in the data.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

import java.io.File;

/**
 * @ClassName: FilterShop
 * @Description: 滤镜商城
 */
public final class FilterShop {

    /**
     * Each constant's name is also the group's directory name; toString on an enum constant
     * returns that name.
     */
    public enum FilterGroupLocalDirectory {
        portrait_b,
        portrait_m,
        foodie_a,
        seaside_a,
        stilllife_c,
        architecture_m,
        outside_v,
        season
    }


    /**
     * Returns the array held in FilterShopConstants itself, so changes made by a caller affect
     * every later lookup. An unknown or null name matches no branch and gives null.
     */
    public static String[] getGroupFilterNames(String localDirectory) {
        String[] filterNames = null;

        if (FilterGroupLocalDirectory.foodie_a.toString().equals(localDirectory)) {
            filterNames = FilterShopConstants.foodieLutFiles;
        } else if (FilterGroupLocalDirectory.portrait_b.toString().equals(localDirectory)) {
            filterNames = FilterShopConstants.portraitBLutFiles;
        } else if (FilterGroupLocalDirectory.seaside_a.toString().equals(localDirectory)) {
            filterNames = FilterShopConstants.seasideLutFiles;
        } else if (FilterGroupLocalDirectory.stilllife_c.toString().equals(localDirectory)) {
            filterNames = FilterShopConstants.stillLifeLutFiles;
        } else if (FilterGroupLocalDirectory.architecture_m.toString().equals(localDirectory)) {
            filterNames = FilterShopConstants.architectureLutFiles;
        } else if (FilterGroupLocalDirectory.outside_v.toString().equals(localDirectory)) {
            filterNames = FilterShopConstants.outsideLutFiles;
        } else if (FilterGroupLocalDirectory.season.toString().equals(localDirectory)) {
            filterNames = FilterShopConstants.seasonLutFiles;
        } else if (FilterGroupLocalDirectory.portrait_m.toString().equals(localDirectory)) {
            filterNames = FilterShopConstants.portraitMLutFiles;
        }

        return filterNames;
    }


    /**
     * 获取对应 滤镜组的 滤镜路径
     *
     * @param savePath
     * @param localDirectory
     */
    public static String[] getFilterPaths(String savePath, String localDirectory) {
        String[] groupFilterNames = getGroupFilterNames(localDirectory);
        // An unknown directory ends here as an exception rather than as a null result.
        if (groupFilterNames == null) {
            throw new RuntimeException("filterGroup = null");
        }

        String[] filterPaths = new String[groupFilterNames.length];
        //文件夹
        String filePath = "filter/" + localDirectory;

        for (int i = 0; i < filterPaths.length; i++) {
            // Example: savePath "/data/files" and "seaside_a" give
            // "/data/files/filter/seaside_a/filter_lut_seaside_a0.png" and the same path ending in
            // a1.png.
            filterPaths[i] = savePath + File.separator + filePath + File.separator + groupFilterNames[i];
        }
        return filterPaths;
    }
}
