/*
 * Builds the filter chain for an effect folder from parsed group params. It first adds a
 * DefaultFilter, then each part in listed order, skipping any type createPart does not know. Each
 * part reads its own folder, so any I/O or JSON error from any part escapes the constructor and no
 * group is built.
 */
package com.camera.function.main.effect.engine.filter.group;

import com.camera.function.main.effect.engine.filter.base.DefaultFilter;
import com.camera.function.main.effect.engine.filter.base.ParamsParser;
import com.camera.function.main.effect.engine.filter.effects.DefaultEffectFilter;
import com.camera.function.main.effect.engine.filter.effects.EffectParams;
import com.camera.function.main.effect.engine.filter.effects.EffectShaderFilter;
import com.camera.function.main.effect.engine.filter.effects.StaticEffectFilter;
import com.camera.function.main.effect.engine.filter.overlay.OverlayFilter;
import com.camera.function.main.effect.engine.filter.preset.PresetFilter;
import com.camera.function.main.effect.engine.filter.shader.ShaderFilter;
import com.camera.function.main.effect.engine.filter.shader.ShaderParams;
import com.camera.function.main.filter.base.GlFilterBase;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;

/**
 * The chain an effect folder describes in its group params: each part built from its own
 * folder's params.txt (and glsl), in order, after a leading DefaultFilter.
 */
public class ConfiguredFilterGroup extends FilterGroup {
    /**
     * The effect folder the group was built for. Part folders already come resolved against it
     * from the parser.
     */
    public final String directory;

    public ConfiguredFilterGroup(String directory, GroupParams params) throws IOException, JSONException {
        this.directory = directory;
        // -1 when the group params had no "beauty" key.
        this.beautyLevel = params.beautyLevel;
        // The leading DefaultFilter means the chain is never empty. A group with no parts, or with
        // only unknown ones, passes the picture through.
        addFilter(new DefaultFilter());
        for (GroupParams.Entry entry : params.entries) {
            GlFilterBase filter = createPart(entry.type, entry.directory);
            // Types without a case, including 3 (group), return null and are left out, so groups
            // do not nest.
            if (filter != null) {
                addFilter(filter);
            }
        }
    }

    /** One part: 0 shader, 1 preset, 2 effect shader, 4 overlay, 5 static effect, 6 default effect. */
    static GlFilterBase createPart(int type, String dir) throws IOException, JSONException {
        File params = new File(dir, "params.txt");
        switch (type) {
            case 0:
                ShaderParams shaderParams = ParamsParser.parseShaderParams(ParamsParser.readFile(params));
                // The shader text is set after parsing, because the params text does not carry it.
                shaderParams.shaderSource = ParamsParser.readFile(new File(dir, "glsl"));
                return new ShaderFilter(dir, shaderParams);
            case 1:
                return new PresetFilter(dir, ParamsParser.parsePresetParams(ParamsParser.readFile(params)));
            case 2:
                EffectParams effectParams = ParamsParser.parseEffectParams(ParamsParser.readFile(params));
                effectParams.shaderSource = ParamsParser.readFile(new File(dir, "glsl"));
                return new EffectShaderFilter(dir, effectParams);
            case 4:
                return new OverlayFilter(dir, ParamsParser.parseOverlayParams(ParamsParser.readFile(params)));
            case 5:
                return new StaticEffectFilter();
            case 6:
                return new DefaultEffectFilter();
            default:
                return null;
        }
    }
}
