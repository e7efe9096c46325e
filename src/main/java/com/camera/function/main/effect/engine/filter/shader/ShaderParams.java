package com.camera.function.main.effect.engine.filter.shader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A custom fragment shader (the folder's "glsl" file), the images it samples and its fixed
 * uniforms.
 */
public class ShaderParams {
    public String shaderSource;
    /** Image files of the folder, bound as inputImageTexture2, inputImageTexture3, ... */
    public List<String> textures = new ArrayList<>();
    public Map<String, float[]> uniforms = new LinkedHashMap<>();
}
