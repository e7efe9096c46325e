package com.base.common.reselect;

import android.app.Activity;
import android.content.Intent;

public final class ReselectHelper {

	/**
	 * Does nothing when activity is null. The result is set before finish() so that the caller
	 * receives it.
	 */
	public static void finishWithReselectResult(Activity activity) {
		if (activity != null) {
			// result code 17 asks the caller to pick the image again
			activity.setResult(17, new Intent("reselect_image_Action"));
			activity.finish();
		}
	}
}
