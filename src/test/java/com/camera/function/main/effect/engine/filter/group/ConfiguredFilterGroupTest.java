/*
 * Writes effect folders and builds ConfiguredFilterGroup chains from them. The top-level
 * params.txt lists parts by type and subfolder. ParamsParser.readFile loads it, parseGroupParams
 * turns it into group params relative to the folder, and the constructor then reads each part
 * folder. The tests check the filter kinds, the beauty level the chain reports, and how GLRender
 * sizes and slots its filters. They also build every bundled effect after unpacking it from
 * assets, and expect JSONException or IOException for broken folders.
 */
package com.camera.function.main.effect.engine.filter.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.camera.function.main.effect.engine.filter.base.DefaultFilter;
import com.camera.function.main.effect.engine.filter.base.EffectController;
import com.camera.function.main.effect.engine.filter.base.ParamsParser;
import com.camera.function.main.effect.engine.filter.effects.EffectShaderFilter;
import com.camera.function.main.effect.engine.filter.overlay.OverlayFilter;
import com.camera.function.main.effect.engine.filter.overlay.OverlayParams;
import com.camera.function.main.effect.engine.filter.preset.PresetFilter;
import com.camera.function.main.effect.engine.filter.shader.ShaderFilter;
import com.camera.function.main.effect.resource.CacheDirectory;
import com.camera.function.main.effect.resource.EffectList;
import com.camera.function.main.effect.resource.LocalEffectUpdater;
import com.camera.function.main.filter.base.GlFilterBase;
import com.camera.function.main.filter.core.adjust.VignetteFilter;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;

import org.json.JSONException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An effect folder (params.txt and its parts) read into a filter chain and drawn by the renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguredFilterGroupTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Creates parent folders first so part subfolders such as lut exist before the file is
     * written.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    @Test
    public void effectFolderBuildsChainThatRendererDraws() throws Exception {
        File dir = temp.newFolder("50109_2");
        // Beauty level 2 and three parts: type 1 is a lookup preset in lut, type 2 is a shader in
        // wave, and type 4 is an overlay of frames in hat.
        write(new File(dir, "params.txt"), "{\"beauty\": 2, \"filters\": ["
                + "{\"type\": 1, \"dir\": \"lut\"}, {\"type\": 2, \"dir\": \"wave\"}, {\"type\": 4, \"dir\": \"hat\"}]}");
        write(new File(dir, "lut/params.txt"), "{\"lut\": \"lut.png\", \"intensity\": 0.8}");
        // The shader part carries textures, a scalar uniform, a three-element vector uniform and a
        // duration; its glsl file holds the fragment shader.
        write(new File(dir, "wave/params.txt"), "{\"textures\": [\"noise.png\"], \"uniforms\": {\"amount\": 0.5,"
                + " \"tint\": [1, 0.5, 0.25]}, \"duration\": 2000}");
        write(new File(dir, "wave/glsl"), "void main() { gl_FragColor = vec4(1.0); }");
        write(new File(dir, "hat/params.txt"), "{\"frames\": [\"f0.png\", \"f1.png\"], \"interval\": 50}");

        String path = dir.getPath();
        ConfiguredFilterGroup chain = new ConfiguredFilterGroup(path,
                ParamsParser.parseGroupParams(path, ParamsParser.readFile(new File(dir, "params.txt"))));
        List<GlFilterBase> filters = chain.getFilters();
        // Three parts give four filters: a DefaultFilter first, then one filter per part in the
        // listed order.
        assertEquals(4, filters.size());
        assertTrue(filters.get(0) instanceof DefaultFilter);
        assertTrue(filters.get(1) instanceof PresetFilter);
        assertTrue(filters.get(2) instanceof EffectShaderFilter);
        // The shader filter takes the glsl file text unchanged as its fragment shader.
        assertEquals("void main() { gl_FragColor = vec4(1.0); }", filters.get(2).fragmentShader);
        assertTrue(filters.get(3) instanceof OverlayFilter);

        final int[] level = {-1};
        // Setting the listener must report the beauty level from params.txt at once, before any
        // frame is drawn.
        chain.setListener(new EffectController.EffectListener() {
            @Override
            public void onBeautyLevelChanged(int beautyLevel) {
                level[0] = beautyLevel;
            }
        });
        assertEquals(2, level[0]);

        Application app = RuntimeEnvironment.getApplication();
        GLRender render = new CameraController(app, new GLRootView(app)).glRender;
        // The chain goes straight into the renderer's filter field. The colour filter and beauty
        // level are set before the surface callbacks.
        render.filter = chain;
        render.setFilter(FilterType.SEPIA);
        render.setBeautyLevel(3);
        render.onSurfaceCreated(null, null);
        // After one frame on a 720x1280 surface, the chain is 720 wide and each of its filters is
        // 1280 high.
        render.onSurfaceChanged(null, 720, 1280);
        render.onDrawFrame(null);
        assertEquals(720, chain.width);
        for (GlFilterBase filter : chain.getFilters()) {
            assertEquals(1280, filter.height);
        }
        assertEquals(FilterType.SEPIA, render.currentFilterType);
        // Exactly two slots of the renderer's own group are filled, since SEPIA and beauty level 3
        // were the only controls set.
        assertEquals(2, render.filterGroup.getFilters().stream().filter(f -> f != null).count());

        // Index 0 removes the effect chain from the renderer.
        render.setEffectIndex(app, 0);
        assertNull(render.filter);
    }

    @Test
    public void bundledEffectsUnpackIntoFoldersThatBuildTheirChains() throws Exception {
        // The lists are built and the assets unpacked before the loop reads folders under
        // getLocalEffectDir.
        EffectList.initEffects();
        EffectList.initBeauties();
        LocalEffectUpdater.extractAssets(RuntimeEnvironment.getApplication());
        Map<String, Integer> categories = new LinkedHashMap<>();
        // Skips the first entry of each list. Labels map to categories in insertion order, and a
        // repeated label keeps the category from its last occurrence.
        for (EffectList.EffectItem item : EffectList.effects.subList(1, EffectList.effects.size())) {
            categories.put(item.label, item.category);
        }
        for (EffectList.BeautyEffect item : EffectList.beauties.subList(1, EffectList.beauties.size())) {
            categories.put(item.label, item.category);
        }
        for (Map.Entry<String, Integer> entry : categories.entrySet()) {
            String dir = CacheDirectory.getLocalEffectDir() + "/" + entry.getKey();
            // Any category other than 3 is a single part from createPart and must be a
            // ShaderFilter whose fragment shader writes gl_FragColor. Category 3 folders are full
            // groups whose second filter must be a ShaderFilter.
            if (entry.getValue() != 3) {
                GlFilterBase part = ConfiguredFilterGroup.createPart(entry.getValue(), dir);
                assertTrue(entry.getKey(), part instanceof ShaderFilter && part.fragmentShader.contains("gl_FragColor"));
                continue;
            }
            List<GlFilterBase> filters = new ConfiguredFilterGroup(dir, ParamsParser.parseGroupParams(dir,
                    ParamsParser.readFile(new File(dir, "params.txt")))).getFilters();
            assertTrue(entry.getKey(), filters.size() > 1 && filters.get(1) instanceof ShaderFilter);
        }
    }

    @Test
    public void filterSlotsFollowTheControls() {
        Application app = RuntimeEnvironment.getApplication();
        GLRender render = new CameraController(app, new GLRootView(app)).glRender;
        // The intensity is set before enabling, and the vignette filter placed in its slot must
        // carry 0.3.
        render.vignetteIntensity = 0.3f;
        render.setVignetteEnabled(true);
        GlFilterBase vignette = render.filterGroup.getFilters().get(GLRender.SLOT_VIGNETTE);
        assertEquals(0.3f, ((VignetteFilter) vignette).intensity, 0f);
        // FilterType.NONE, beauty level 0 and a disabled vignette must each leave their slot null.
        // setFilter on filterGroup then puts a given instance into a slot directly.
        render.setFilter(FilterType.NONE);
        assertNull(render.filterGroup.getFilters().get(GLRender.SLOT_FILTER));
        render.setBeautyLevel(0);
        assertNull(render.filterGroup.getFilters().get(GLRender.SLOT_BEAUTY));
        render.setVignetteEnabled(false);
        assertNull(render.filterGroup.getFilters().get(GLRender.SLOT_VIGNETTE));
        VignetteFilter replacement = new VignetteFilter();
        render.filterGroup.setFilter(replacement, GLRender.SLOT_VIGNETTE);
        assertSame(replacement, render.filterGroup.getFilters().get(GLRender.SLOT_VIGNETTE));
    }

    @Test
    public void brokenParamsAreRejected() throws Exception {
        File dir = temp.newFolder("broken");
        // The lut part gives an intensity but no lookup image, so building the chain must throw
        // JSONException.
        write(new File(dir, "params.txt"), "{\"filters\": [{\"type\": 1, \"dir\": \"lut\"}]}");
        write(new File(dir, "lut/params.txt"), "{\"intensity\": 0.8}");
        try {
            new ConfiguredFilterGroup(dir.getPath(),
                    ParamsParser.parseGroupParams(dir.getPath(), ParamsParser.readFile(new File(dir, "params.txt"))));
            fail("a preset without its lookup image");
        } catch (JSONException expected) {
        }
        // Params without a filters array give a chain holding one filter, with beautyLevel left at
        // -1.
        ConfiguredFilterGroup plain = new ConfiguredFilterGroup(dir.getPath(), ParamsParser.parseGroupParams(dir.getPath(),
                "{\"name\": \"50109_4\", \"category\": 3, \"type\": \"mojing\"}"));
        assertEquals(1, plain.getFilters().size());
        assertEquals(-1, plain.beautyLevel);
        OverlayParams overlay = ParamsParser.parseOverlayParams("{\"frames\": [\"a.png\", \"b.png\", \"c.png\"], \"interval\": 100}");
        OverlayFilter filter = new OverlayFilter(dir.getPath(), overlay);
        // With three frames at 100 ms each, the expected frames are frameAt(99)=0, frameAt(100)=1
        // and frameAt(300)=0, which wraps round after the third frame: 300/100=3, and 3 mod 3=0.
        assertEquals(0, filter.frameAt(99));
        assertEquals(1, filter.frameAt(100));
        assertEquals(0, filter.frameAt(300));
        try {
            // Naming a part folder that has no params.txt must throw IOException.
            new ConfiguredFilterGroup(dir.getPath(), ParamsParser.parseGroupParams(dir.getPath(),
                    "{\"filters\": [{\"type\": 0, \"dir\": \"missing\"}]}"));
            fail("a part folder without params.txt");
        } catch (IOException expected) {
        }
    }
}
