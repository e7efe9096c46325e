package com.base.common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The editor's compare button: a plain image button view.
 */
public class CompareButton extends ImageView {

	public CompareButton(Context context) {
		super(context);
	}

	public CompareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
