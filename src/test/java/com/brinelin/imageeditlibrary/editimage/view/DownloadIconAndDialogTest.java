/*
 * Checks two pieces of UI on a Robolectric activity. The first is a RecyclingTransitionView: its
 * in and out image views gain animations on startAnimations and lose them on clearAnimations. The
 * second is the dialog from BaseActivity.createThemedProgressDialog, which must show the given
 * string resource as its message and must not be cancelable.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.brinelin.editlibrary.RecyclingTransitionView;
import com.brinelin.imageeditlibrary.BaseActivity;
import com.brinelin.imageeditlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The store's cycling download icon and the editor's progress dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadIconAndDialogTest {

    @Test
    public void downloadIconCyclesUntilCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclingTransitionView icon = new RecyclingTransitionView(activity);

        icon.startAnimations();
        // Both image views must carry an animation, not just one of them.
        assertNotNull(icon.inImageView.getAnimation());
        assertNotNull(icon.outImageView.getAnimation());

        icon.clearAnimations();
        assertNull(icon.inImageView.getAnimation());
        assertNull(icon.outImageView.getAnimation());
    }

    @Test
    public void progressDialogShowsItsMessageAndCannotBeCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = BaseActivity.createThemedProgressDialog(activity, R.string.download_by_data);
        dialog.show();

        // The cast expects createThemedProgressDialog to return a ProgressDialog. Its message is
        // compared as text against the resolved resource string.
        assertEquals(activity.getString(R.string.download_by_data), shadowOf((ProgressDialog) dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
