/*
 * Holds the file names of each filter group's lookup-table images, one array per group, which
 * FilterShop.getGroupFilterNames picks by directory name. The same names go into the download URLs
 * and the local file paths, so each entry must match a file name on the server exactly. The groups
 * have 3, 10, 3, 2, 6, 4, 3 and 11 files. The arrays are public, static and not final, so any code
 * can change what later downloads and paths use.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

/**
 * @ClassName: FilterShopConstants
 * @Description: 滤镜商城常量
 */
public final class FilterShopConstants {


    public static String directoryName = "filter_shop";

    public static String[] portraitBLutFiles = {
            "filter_lut_portrait_b0.png",
            "filter_lut_portrait_b1.png",
            "filter_lut_portrait_b2.png"
    };

    /**
     * These names use two-digit numbers starting at 01; they are used as written, so the numbering
     * must match the server.
     */
    public static String[] portraitMLutFiles = {
            "filter_lut_portrait_m01.png",
            "filter_lut_portrait_m02.png",
            "filter_lut_portrait_m03.png",
            "filter_lut_portrait_m04.png",
            "filter_lut_portrait_m05.png",
            "filter_lut_portrait_m06.png",
            "filter_lut_portrait_m07.png",
            "filter_lut_portrait_m08.png",
            "filter_lut_portrait_m09.png",
            "filter_lut_portrait_m10.png"
    };

    public static String[] foodieLutFiles = {
            "filter_lut_foodie_a0.png",
            "filter_lut_foodie_a1.png",
            "filter_lut_foodie_a2.png"
    };


    public static String[] seasideLutFiles = {
            "filter_lut_seaside_a0.png",
            "filter_lut_seaside_a1.png"
    };

    public static String[] stillLifeLutFiles = {
            "filter_lut_stilllife_c0.png",
            "filter_lut_stilllife_c1.png",
            "filter_lut_stilllife_c2.png",
            "filter_lut_stilllife_c3.png",
            "filter_lut_stilllife_c4.png",
            "filter_lut_stilllife_c5.png"
    };


    public static String[] architectureLutFiles = {
            "filter_lut_architecture_m0.png",
            "filter_lut_architecture_m1.png",
            "filter_lut_architecture_m2.png",
            "filter_lut_architecture_m3.png"
    };


    public static String[] outsideLutFiles = {
            "filter_lut_outside_v0.png",
            "filter_lut_outside_v1.png",
            "filter_lut_outside_v2.png"
    };

    /**
     * This group mixes .png and .jpg files; the extension is part of both the URL and the saved
     * path.
     */
    public static String[] seasonLutFiles = {
            "filter_lut_season_s0.png",
            "filter_lut_season_s1.png",
            "filter_lut_season_s2.png",
            "filter_lut_season_w0.png",
            "filter_lut_season_w1.png",
            "filter_lut_season_w2.png",
            "filter_lut_season_w3.png",
            "filter_lut_season_venus.png",
            "filter_lut_season_warm.png",
            "filter_lut_season_blue.jpg",
            "filter_lut_season_yellow.jpg"
    };
}
