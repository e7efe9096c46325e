/*
 * A TextView styled as a title bar, with 19 sp bold white text centered vertically and 16 dp of
 * left padding. StoreView sets its height, background and text.
 */
package com.jalbenex.adx.store;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jalbenex.adx.commons.ResourceUtils;

public class Toolbar extends TextView {
    public Toolbar(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        setGravity(Gravity.CENTER_VERTICAL);
        setTypeface(null, Typeface.BOLD);
        setPadding(ResourceUtils.dpToPx(getContext(), 16), 0, 0, 0);
        setTextColor(Color.WHITE);
    }
}
