/*
 * Builds filters for FilterType values: VIGNETTE_FILTER gets its own class and NONE gets none.
 * Every other type gets a base filter whose fragment shader is HEAD plus one output line from
 * colorOf.
 */
package com.camera.function.main.filter.helper;

import android.content.Context;

import com.camera.function.main.filter.base.GlFilterBase;
import com.camera.function.main.filter.core.adjust.VignetteFilter;

import java.util.Locale;

/**
 * Creates the filter of a FilterType, and names it for the list and the swipe message.
 */
public final class FilterFactory {
    /**
     * Shared start of the generated shaders: the input colour c and its luminance l with the
     * 0.299, 0.587 and 0.114 weights. createFilter closes the body.
     */
    private static final String HEAD = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n";

    private FilterFactory() {
    }

    /** The filter for type; NONE gives null (nothing drawn in its slot). */
    public static GlFilterBase createFilter(FilterType type, Context context) {
        switch (type) {
            case NONE:
                return null;
            case VIGNETTE_FILTER:
                return new VignetteFilter();
            default:
                // Example: GRAYSCALE ends the shader with gl_FragColor = vec4(vec3(l), c.a); the
                // alpha is always the input's.
                return new GlFilterBase(null, HEAD + "  gl_FragColor = vec4(" + colorOf(type) + ", c.a);\n}\n");
        }
    }

    private static String colorOf(FilterType type) {
        switch (type) {
            case GRAYSCALE:
                return "vec3(l)";
            case SEPIA:
                return "vec3(l * 1.07, l * 0.74, l * 0.43)";
            case WARM:
                return "clamp(c.rgb * vec3(1.1, 1.0, 0.85), 0.0, 1.0)";
            case COOL:
                return "clamp(c.rgb * vec3(0.85, 1.0, 1.1), 0.0, 1.0)";
            // Pushes the colour 50% further from its gray: l 0.5 and red 0.7 give 0.8 before
            // clamping.
            case VIVID:
                return "clamp(mix(vec3(l), c.rgb, 1.5), 0.0, 1.0)";
            case FADE:
                return "mix(c.rgb, vec3(0.6), 0.3)";
            case NOIR:
                return "vec3(smoothstep(0.2, 0.8, l))";
            case INVERT:
                return "vec3(1.0) - c.rgb";
            default:
                return "c.rgb";
        }
    }

    /** "NONE" gives "None", "VIGNETTE_FILTER" gives "Vignette". */
    public static String getName(FilterType type) {
        // Locale.US keeps lowercasing independent of the device language. Enum names are never
        // empty, so charAt(0) always has a character.
        String name = type.name().replace("_FILTER", "").toLowerCase(Locale.US);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
