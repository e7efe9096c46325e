package com.camera.function.main.effect.engine.filter.group;

import com.camera.function.main.effect.engine.filter.base.EffectController;

/**
 * A plain chain: the filters added to it, drawn in order.
 */
public class FilterGroup extends EffectController {
}
