package com.base.common.savedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.base.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SaveDialogTest {
    /**
     * Index 1, "Medium" at 1280x720, is the option the first test picks; the popup shows its size
     * as width x height.
     */
    final ArrayList<QualityOption> options = new ArrayList<>(Arrays.asList(
            new QualityOption("High", 1920, 1080), new QualityOption("Medium", 1280, 720), new QualityOption("Low", 640, 360)));
    SaveOption saved;
    /**
     * Boxed so it stays null until onSave runs.
     */
    Boolean showAgain;
    int cancels;

    final SaveOptionListener listener = new SaveOptionListener() {
        @Override
        public void onSave(SaveOption saveOption, boolean again) {
            saved = saveOption;
            showAgain = again;
        }

        @Override
        public void onCancel() {
            cancels++;
        }
    };

    /**
     * Wraps the application in the app theme so the dialog's layouts inflate with the theme's
     * attributes.
     */
    Context context() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.galaxy.a7.triple.camera.R.style.AppTheme);
    }

    @Test
    public void theChosenQualityAndFormatAreReported() {
        SaveDialog saveDialog = new SaveDialog(context(), "High", "JPG", "/sdcard/DCIM/Camera/a.jpg", options, listener);
        saveDialog.dialog.show();
        // Runs the queued main-thread work so the dialog's views are filled before the path label
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The label shows the folder of the given file path, with the file name "a.jpg" dropped.
        assertEquals("/sdcard/DCIM/Camera", ((TextView) saveDialog.dialog.findViewById(R.id.tv_save_path)).getText().toString());
        saveDialog.qualityButton.performClick();
        assertEquals("1280x720", ((TextView) saveDialog.qualityPopup.getContentView().findViewById(R.id.middle_resolution)).getText().toString());
        saveDialog.qualityPopup.getContentView().findViewById(R.id.ll_middle).performClick();
        saveDialog.formatButton.performClick();
        saveDialog.formatPopup.getContentView().findViewById(R.id.ll_png_format).performClick();
        ((CheckBox) saveDialog.dialog.findViewById(R.id.cb_not_show)).setChecked(true);
        saveDialog.dialog.findViewById(R.id.save).performClick();
        // The same object, not an equal copy: the dialog reports the option instance from the list
        // it was given.
        assertSame(options.get(1), saved.quality);
        assertEquals("PNG", saved.format);
        assertFalse(showAgain);
        assertFalse(saveDialog.dialog.isShowing());
        assertEquals(0, cancels);
    }

    @Test
    public void aRowWithoutAnOptionPicksNothing() {
        // Only "High" is passed, so the low row has no option behind it.
        SaveDialog saveDialog = new SaveDialog(context(), "High", "JPG", "/sdcard/a.jpg",
                new ArrayList<>(options.subList(0, 1)), listener);
        saveDialog.dialog.show();
        saveDialog.qualityButton.performClick();
        saveDialog.qualityPopup.getContentView().findViewById(R.id.ll_low).performClick();
        // Clicking that row leaves the button on "High" but still closes the popup.
        assertEquals("High", saveDialog.qualityButton.getText().toString());
        assertFalse(saveDialog.qualityPopup.isShowing());
    }

    @Test
    public void anUnknownQualityTurnsSaveIntoCancel() {
        // "Best" matches no option name, so pressing save calls onCancel once and never onSave.
        SaveDialog saveDialog = new SaveDialog(context(), "Best", "JPG", "/sdcard/a.jpg", options, listener);
        saveDialog.dialog.show();
        saveDialog.dialog.findViewById(R.id.save).performClick();
        assertNull(saved);
        assertEquals(1, cancels);
    }

    @Test
    public void noOptionsCancelsAtOnce() {
        // With an empty list the constructor builds no dialog and cancels at once.
        SaveDialog saveDialog = new SaveDialog(context(), "High", "JPG", "/sdcard/a.jpg", new ArrayList<QualityOption>(), listener);
        assertNull(saveDialog.dialog);
        assertEquals(1, cancels);
        assertTrue(saved == null);
    }
}
