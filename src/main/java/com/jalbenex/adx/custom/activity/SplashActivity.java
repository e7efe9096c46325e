/*
 * Shows a splash screen with the app icon, an image from assets and a title, then starts the
 * activity whose class name the manifest meta-data gives. onCreate builds the SplashLayout, reads
 * the meta-data and, on API 23 and above, asks at runtime for every permission the package
 * requests, apart from a fixed exclusion list. The activity moves on from
 * onRequestPermissionsResult or onResume once each permission in that list is granted. After a
 * denial it shows one of two dialogs: one asks again, the other opens the app's settings page.
 * Coming back from settings runs onResume, which checks the list again.
 */
package com.jalbenex.adx.custom.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    /**
     * Tag for the log line that allPermissionGranted writes for each permission.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private final int CODE_REQUEST_PERMISSION = 1;
    private SplashLayout layout;

    /**
     * Fully qualified class name read from the meta-data key "<package>.activity" and passed to
     * Class.forName in goNextActivity.
     */
    private String activityNext;
    /**
     * Asset path read from the meta-data key "<package>.background"; SplashLayout draws it at full
     * width behind the icon.
     */
    private String background;
    /**
     * Filtered list of requested permissions. Only requestPermissions assigns it, so it stays null
     * below API 23, where onResume never reads it.
     */
    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is created before showInfo, which fills in its icon, background and title.
        layout = new SplashLayout(this);
        setContentView(layout);

        // Runs before showInfo because showInfo reads background.
        readConfigFromManifest();
        showInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // permissions is set in onCreate, which always runs before onResume. A splash that
            // the permission result already sent on is finishing and starts nothing again.
            if (!isFinishing() && allPermissionGranted(permissions)) {
                goNextActivity();
            }
        } else {
            // Below API 23 permissions are granted at install time, so the splash moves on at
            // once.
            goNextActivity();
        }
    }

    private void readConfigFromManifest() {
        try {
            ApplicationInfo app = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // For package a.b the keys are a.b.activity and a.b.background; a key that is absent
            // leaves its field null.
            activityNext = bundle.getString(getPackageName() + ".activity");
            background = bundle.getString(getPackageName() + ".background");
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    private void showInfo() {
        try {
            // Uses this package's application icon as the centred 96dp image; if the lookup fails
            // it only logs, and the image stays empty.
            Drawable icon = getPackageManager().getApplicationIcon(getPackageName());
            layout.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        layout.setBackgroundFromAssets(background);
        layout.setTitle("Permission Request");
    }

    /**
     * finish() follows startActivity so the splash leaves the back stack. If the class can't be
     * loaded, or the meta-data names none, the splash stays open.
     */
    private void goNextActivity() {
        try {
            Intent intent = new Intent(this, Class.forName(activityNext));
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // Recomputed on every call, including the repeat request from the rationale dialog, and
        // stored so onResume checks the same list.
        permissions = retrievePermissions();
        // The answer arrives in onRequestPermissionsResult under CODE_REQUEST_PERMISSION.
        requestPermissions(permissions, CODE_REQUEST_PERMISSION);
    }

    /**
     * Logs each permission's state, then ANDs the checks. An empty array gives true, so an app
     * whose requested permissions are all on the exclusion list goes straight on.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean allPermissionGranted(String[] permissions) {
        boolean result = true;
        for (String permission : permissions) {
            Log.wtf(TAG, permission + " " + (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED));
            result = result && checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * Array overload: true when any permission still allows a rationale, false for an empty array.
     * The inner call resolves to the Activity method that takes one String.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        boolean result = false;
        for (String permission : permissions) {
            // Once result is true, the || skips the remaining queries.
            result = result || shouldShowRequestPermissionRationale(permission);
        }
        return result;
    }

    private String[] retrievePermissions() {
        try {
            // Takes every permission the manifest requests, then drops those that
            // isSystemPermission matches.
            String[] tempPermissions = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return removeSystemPermission(tempPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so this path turns the checked exception
            // into an unchecked one.
            throw new RuntimeException("This should have never happened.", e);
        }
    }

    private String[] removeSystemPermission(String[] permissions) {
        // Keeps the input order and any duplicates.
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (!isSystemPermission(permission)) {
                list.add(permission);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    private boolean isSystemPermission(String permission) {
        // A permission equal to one of these strings (exact, case-sensitive match) is left out of
        // the runtime request.
        String[] systemPermissions = new String[]{
                "android.permission.WRITE_SETTINGS",
                "android.permission.CHANGE_CONFIGURATION",
                "android.permission.MEDIA_CONTENT_CONTROL",
                "android.permission.READ_LOGS",
                "android.permission.SYSTEM_ALERT_WINDOW"
        };
        for (String p : systemPermissions) {
            if (p.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    private void openPermissionSetting() {
        // Opens this app's details page in system settings through a package: URI. The splash
        // stays underneath, and coming back runs onResume, which checks the permissions again.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void onShouldShowRationale() {
        // Shown when at least one denied permission still allows a rationale; Allow requests the
        // whole list again.
        new AlertDialog.Builder(this)
                .setMessage("All permission need grant to run application")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            requestPermissions();
                            dialogInterface.dismiss();
                        }
                    }
                }).show();
    }

    private void onNeverAskAgain() {
        // Shown when a permission is denied and none allows a rationale, as after "don't ask
        // again". Open Setting leaves the splash open; Cancel finishes it.
        new AlertDialog.Builder(this)
                .setMessage("All permission need grant to run application")
                .setPositiveButton("Open Setting", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            openPermissionSetting();
                            dialogInterface.dismiss();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CODE_REQUEST_PERMISSION) {
            // Checks the returned names with checkSelfPermission rather than reading grantResults,
            // so a permission granted earlier also counts.
            if (allPermissionGranted(permissions)) {
                goNextActivity();
            } else {
                // If any permission allows a rationale, the re-ask dialog appears; otherwise the
                // settings dialog does.
                if (shouldShowRequestPermissionRationale(permissions)) {
                    onShouldShowRationale();
                } else {
                    onNeverAskAgain();
                }
            }
        }
    }

    /**
     * Full-screen frame. The background image is added first, so it is drawn underneath a centred
     * vertical column holding the 96dp icon and the padded black title.
     */
    static class SplashLayout extends FrameLayout {
        private TextView title;
        private ImageView iconView;
        private ImageView background = new ImageView(getContext());

        public SplashLayout(Context context) {
            super(context);
            this.background.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // FIT_CENTER with adjustViewBounds and a wrapped height keeps the image's aspect ratio
            // at full width.
            this.background.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.background.setAdjustViewBounds(true);
            addView(this.background);

            LinearLayout contentLayout = new LinearLayout(getContext());
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.CENTER);
            addView(contentLayout);

            iconView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(getContext(), 96),
                    dpToPx(getContext(), 96));
            iconView.setLayoutParams(params);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            contentLayout.addView(iconView);

            title = new TextView(getContext());
            title.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = dpToPx(getContext(), 16);
            title.setPadding(padding, padding, padding, padding);
            title.setTextColor(Color.BLACK);
            contentLayout.addView(title);
        }

        public void setTitle(String content) {
            title.setText(content);
        }

        public void setBackgroundFromAssets(String icon) {
            background.setImageBitmap(createBitmapFromAssets(icon));
        }

        public void setImageDrawable(Drawable drawable) {
            iconView.setImageDrawable(drawable);
        }

        private Bitmap createBitmapFromAssets(String icon) {
            // try-with-resources closes the stream; an IOException is logged and null is returned.
            try (InputStream is = getContext().getAssets().open(icon)) {
                return BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        private int dpToPx(Context context, int dp) {
            // Rounds to the nearest pixel: at density 1.33, 16dp gives 21.28 + 0.5 = 21.78, cast
            // to 21; at density 3, 96dp gives 288.
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }
    }
}
