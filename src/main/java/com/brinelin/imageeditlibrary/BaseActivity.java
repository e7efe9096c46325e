/*
 * Base activity whose lifecycle overrides only call through to the superclass. It also has two
 * static factories that build a non-cancelable progress dialog with its message from a string
 * resource; the themed one differs only by the style it passes.
 */
package com.brinelin.imageeditlibrary;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public static Dialog createProgressDialog(Context context, int messageId) {
        String message = context.getString(messageId);
        ProgressDialog dialog = new ProgressDialog(context);
        // Back and outside taps cannot dismiss the dialog, so the caller must dismiss it.
        dialog.setCancelable(false);
        dialog.setMessage(message);
        return dialog;
    }

    public static Dialog createThemedProgressDialog(Context context, int messageId) {
        String message = context.getString(messageId);
        ProgressDialog dialog = new ProgressDialog(context, R.style.fade_out_theme);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        return dialog;
    }

}
