/*
 * Holds the static catalogues of built-in effects and beauty presets.
 * LocalEffectUpdater.extractAssets iterates effects and beauties, and unpacks each entry with
 * category 0 or more from its asset zipPath into a folder named by its label. Both lists start
 * null, so initEffects and initBeauties must run before extractAssets. Categories follow the
 * updater's zip format: 0 a shader, 2 an effect shader, 3 a group, and -1 a pass-through entry
 * that is never unpacked.
 */
package com.camera.function.main.effect.resource;

import java.util.ArrayList;
import java.util.List;

public final class EffectList {
    /**
     * Null until initEffects runs. extractAssets iterates it directly, with no null check.
     */
    public static List<EffectItem> effects = null;
    public static List<BeautyEffect> beauties = null;
    /**
     * Starts empty, and this class never adds to it.
     */
    public static List<BigEyesEffect> bigEyes = new ArrayList<BigEyesEffect>();

    /**
     * Creates a fresh list of 15 entries on each call, so calling it again replaces the catalogue
     * rather than adding duplicates.
     */
    public static void initEffects() {
        effects = new ArrayList<EffectItem>();
        // Category -1 fails extractAssets' category >= 0 test, so no asset is opened for this
        // entry.
        effects.add(new EffectItem("none", -1, "none", "passthrough"));
        // Category 0 means a single shader. Its asset is "effects/res/10012_2.zip", unpacked to
        // the folder "10012_2".
        effects.add(new EffectItem("10012_2", 0, "10012_2", "rainbow"));
        effects.add(new EffectItem("50109_2", 3, "50109_2", "weisuo / xieyan"));
        effects.add(new EffectItem("50109_4", 3, "50109_4", "mojing"));
        effects.add(new EffectItem("50109_3", 3, "50109_3", "mojing"));
        effects.add(new EffectItem("50109_5", 3, "50109_5", "mojing"));
        effects.add(new EffectItem("50109_6", 3, "50109_6", "mojing"));
        effects.add(new EffectItem("50109_9", 3, "50109_9", "mojing"));
        effects.add(new EffectItem("50109_8", 3, "50109_8", "mojing"));
        effects.add(new EffectItem("50109_7", 3, "50109_7", "mojing"));
        effects.add(new EffectItem("50109_11", 3, "50109_11", "mojing"));
        effects.add(new EffectItem("20088_1_b", 3, "20088_1_b", "animal_catfoot_b"));
        // Category 2 means an effect shader, per the updater's zip format.
        effects.add(new EffectItem("170009_2", 2, "170009_2", "slim face"));
        effects.add(new EffectItem("170010_1", 2, "170010_1", "mirrorface"));
        effects.add(new EffectItem("900317_1_tiger", 3, "900317_1_tiger", "tiger"));
    }

    /**
     * Creates 37 entries: the pass-through entry, then a 6 × 6 grid named eyesNfaceM with N and M
     * each from 0 to 5, with eyes as the outer count.
     */
    public static void initBeauties() {
        beauties = new ArrayList<BeautyEffect>();
        beauties.add(new BeautyEffect("none", -1, "none", "passthrough"));
        beauties.add(new BeautyEffect("eyes0face0", 3, "eyes0face0", "bigeyes"));
        beauties.add(new BeautyEffect("eyes0face1", 3, "eyes0face1", "bigeyes"));
        beauties.add(new BeautyEffect("eyes0face2", 3, "eyes0face2", "bigeyes"));
        beauties.add(new BeautyEffect("eyes0face3", 3, "eyes0face3", "bigeyes"));
        beauties.add(new BeautyEffect("eyes0face4", 3, "eyes0face4", "bigeyes"));
        beauties.add(new BeautyEffect("eyes0face5", 3, "eyes0face5", "bigeyes"));
        beauties.add(new BeautyEffect("eyes1face0", 3, "eyes1face0", "bigeyes"));
        beauties.add(new BeautyEffect("eyes1face1", 3, "eyes1face1", "bigeyes"));
        beauties.add(new BeautyEffect("eyes1face2", 3, "eyes1face2", "bigeyes"));
        beauties.add(new BeautyEffect("eyes1face3", 3, "eyes1face3", "bigeyes"));
        beauties.add(new BeautyEffect("eyes1face4", 3, "eyes1face4", "bigeyes"));
        beauties.add(new BeautyEffect("eyes1face5", 3, "eyes1face5", "bigeyes"));
        beauties.add(new BeautyEffect("eyes2face0", 3, "eyes2face0", "bigeyes"));
        beauties.add(new BeautyEffect("eyes2face1", 3, "eyes2face1", "bigeyes"));
        beauties.add(new BeautyEffect("eyes2face2", 3, "eyes2face2", "bigeyes"));
        beauties.add(new BeautyEffect("eyes2face3", 3, "eyes2face3", "bigeyes"));
        beauties.add(new BeautyEffect("eyes2face4", 3, "eyes2face4", "bigeyes"));
        beauties.add(new BeautyEffect("eyes2face5", 3, "eyes2face5", "bigeyes"));
        beauties.add(new BeautyEffect("eyes3face0", 3, "eyes3face0", "bigeyes"));
        beauties.add(new BeautyEffect("eyes3face1", 3, "eyes3face1", "bigeyes"));
        beauties.add(new BeautyEffect("eyes3face2", 3, "eyes3face2", "bigeyes"));
        beauties.add(new BeautyEffect("eyes3face3", 3, "eyes3face3", "bigeyes"));
        beauties.add(new BeautyEffect("eyes3face4", 3, "eyes3face4", "bigeyes"));
        beauties.add(new BeautyEffect("eyes3face5", 3, "eyes3face5", "bigeyes"));
        beauties.add(new BeautyEffect("eyes4face0", 3, "eyes4face0", "bigeyes"));
        beauties.add(new BeautyEffect("eyes4face1", 3, "eyes4face1", "bigeyes"));
        beauties.add(new BeautyEffect("eyes4face2", 3, "eyes4face2", "bigeyes"));
        beauties.add(new BeautyEffect("eyes4face3", 3, "eyes4face3", "bigeyes"));
        beauties.add(new BeautyEffect("eyes4face4", 3, "eyes4face4", "bigeyes"));
        beauties.add(new BeautyEffect("eyes4face5", 3, "eyes4face5", "bigeyes"));
        beauties.add(new BeautyEffect("eyes5face0", 3, "eyes5face0", "bigeyes"));
        beauties.add(new BeautyEffect("eyes5face1", 3, "eyes5face1", "bigeyes"));
        beauties.add(new BeautyEffect("eyes5face2", 3, "eyes5face2", "bigeyes"));
        beauties.add(new BeautyEffect("eyes5face3", 3, "eyes5face3", "bigeyes"));
        beauties.add(new BeautyEffect("eyes5face4", 3, "eyes5face4", "bigeyes"));
        beauties.add(new BeautyEffect("eyes5face5", 3, "eyes5face5", "bigeyes"));
    }

    public static final class EffectItem {
        public String key;
        public String zipPath;
        public int category;
        public String label;
        public String type;

        /**
         * zipPath is built from the key, and label becomes the folder name for extraction. Each
         * entry here passes its key as its label, so the folder matches the key-named top folder
         * inside the zip.
         */
        public EffectItem(String key, int category, String label, String type) {
            this.key = key;
            this.zipPath = "effects/res/" + key + ".zip";
            this.category = category;
            this.label = label;
            this.type = type;
        }
    }

    public static final class BeautyEffect {
        public String key;
        public String zipPath;
        public int category;
        public String label;
        public String type;

        public BeautyEffect(String key, int category, String label, String type) {
            this.key = key;
            // Same scheme as EffectItem but under the beauty prefix, for example
            // "beauty/res/eyes2face3.zip".
            this.zipPath = "beauty/res/" + key + ".zip";
            this.category = category;
            this.label = label;
            this.type = type;
        }
    }

    public static final class BigEyesEffect {
        public String key;
        public String zipPath;
        public int category;
        public String label;
        public String type;

        /**
         * Unlike the other two types, it takes the zip path as given and always sets category to
         * 3, a group.
         */
        public BigEyesEffect(String key, String zipPath, String label, String type) {
            this.key = key;
            this.zipPath = zipPath;
            this.category = 3;
            this.label = label;
            this.type = type;
        }
    }
}
