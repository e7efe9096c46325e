package com.camera.function.main.filter.helper;

/**
 * The colour filters of the filter list, in list order. VIGNETTE_FILTER is the darkened-corners
 * filter that the vignette setting also uses.
 */
public enum FilterType {
    NONE,
    GRAYSCALE,
    SEPIA,
    WARM,
    COOL,
    VIVID,
    FADE,
    NOIR,
    INVERT,
    VIGNETTE_FILTER
}
