package com.camera.function.main.effect.engine.filter.base;

import com.camera.function.main.effect.engine.filter.effects.EffectParams;
import com.camera.function.main.effect.engine.filter.group.GroupParams;
import com.camera.function.main.effect.engine.filter.overlay.OverlayParams;
import com.camera.function.main.effect.engine.filter.preset.PresetParams;
import com.camera.function.main.effect.engine.filter.shader.ShaderParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Reads an effect folder's params.txt, a JSON object whose keys depend on the effect type:
 * <ul>
 * <li>0 shader: {"textures": ["a.png"], "uniforms": {"strength": 0.5, "tint": [1, 0.8, 0.6]}},
 * the shader itself in the file "glsl";</li>
 * <li>1 preset: {"lut": "lut.png", "intensity": 0.8};</li>
 * <li>2 effect shader: the shader keys plus "duration" (ms of one loop), shader in "glsl";</li>
 * <li>3 group: {"beauty": 2, "filters": [{"type": 1, "dir": "part"}, ...]}, each dir relative to
 * the group folder and holding that part's own params.txt (no "filters": the group only passes
 * the picture through);</li>
 * <li>4 overlay: {"frames": ["f0.png", "f1.png"], "interval": 100, "alpha": 1.0}.</li>
 * </ul>
 */
public final class ParamsParser {

    private ParamsParser() {
    }

    public static ShaderParams parseShaderParams(String text) throws JSONException {
        return readShader(new JSONObject(text), new ShaderParams());
    }

    public static EffectParams parseEffectParams(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        EffectParams params = readShader(json, new EffectParams());
        params.duration = json.optLong("duration", 0);
        return params;
    }

    private static <T extends ShaderParams> T readShader(JSONObject json, T params) throws JSONException {
        JSONArray textures = json.optJSONArray("textures");
        for (int i = 0; textures != null && i < textures.length(); i++) {
            params.textures.add(textures.getString(i));
        }
        JSONObject uniforms = json.optJSONObject("uniforms");
        if (uniforms != null) {
            for (Iterator<String> keys = uniforms.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray values = uniforms.optJSONArray(key);
                float[] floats;
                if (values == null) {
                    floats = new float[]{(float) uniforms.getDouble(key)};
                } else {
                    floats = new float[values.length()];
                    for (int i = 0; i < floats.length; i++) {
                        floats[i] = (float) values.getDouble(i);
                    }
                }
                params.uniforms.put(key, floats);
            }
        }
        return params;
    }

    public static PresetParams parsePresetParams(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        PresetParams params = new PresetParams();
        params.lut = json.getString("lut");
        params.intensity = (float) json.optDouble("intensity", 1.0);
        return params;
    }

    public static OverlayParams parseOverlayParams(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        OverlayParams params = new OverlayParams();
        JSONArray frames = json.getJSONArray("frames");
        for (int i = 0; i < frames.length(); i++) {
            params.frames.add(frames.getString(i));
        }
        params.interval = json.optLong("interval", 100);
        params.alpha = (float) json.optDouble("alpha", 1.0);
        return params;
    }

    public static GroupParams parseGroupParams(String directory, String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        GroupParams params = new GroupParams();
        params.beautyLevel = json.optInt("beauty", -1);
        JSONArray filters = json.optJSONArray("filters");
        for (int i = 0; filters != null && i < filters.length(); i++) {
            JSONObject part = filters.getJSONObject(i);
            params.entries.add(new GroupParams.Entry(part.getInt("type"),
                    new File(directory, part.optString("dir", "")).getPath()));
        }
        return params;
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
