/*
 * Builds one store cell in code: a white, rounded, grey-bordered vertical panel holding an icon, a
 * two-line title and an action button. init creates the children once, and the setters repaint
 * them on each bind. setAppInstalled chooses either a grey Open button that launches the package
 * or a green Install button that opens the app's link. Both button listeners read the app field
 * when clicked, so setApp must run before any click for the current app.
 */
package com.jalbenex.adx.store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenex.adx.commons.BitmapUtils;
import com.jalbenex.adx.commons.ResourceUtils;
import com.jalbenex.adx.commons.lazylist.ImageLoader;

public class AppView extends FrameLayout {

    /**
     * Kept for the button listeners, which start activities through it.
     */
    private Context context;
    private ImageView iconView;
    private TextView titleView;
    private Button installButton;
    /**
     * The app currently bound. AppAdapter sets it on every bind, and button clicks read it.
     */
    private AppMonster app;

    public AppView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AppMonster getApp() {
        return app;
    }

    public void setApp(AppMonster app) {
        this.app = app;
    }

    /**
     * Both constructors call this, so each AppView builds its children once. Children are only
     * added here; the setters below change them without rebuilding.
     */
    private void init() {
        setBackgroundColor(Color.WHITE);
        LinearLayout root = new LinearLayout(getContext());
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(rootParams);
        root.setOrientation(LinearLayout.VERTICAL);
        // The 5 px corner radius and 1 px grey stroke draw the panel's card border over the white
        // fill.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.WHITE);
        gd.setCornerRadius(5);
        gd.setStroke(1, Color.parseColor("#c4c4c4"));
        root.setBackgroundDrawable(gd);
        int padding = ResourceUtils.dpToPx(getContext(), 10);
        root.setPadding(padding, padding, padding, padding);

        iconView = new SquareImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        iconView.setLayoutParams(params);
        // CENTER_CROP fills the whole icon area and trims whatever overflows, instead of leaving
        // empty bars.
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(iconView);

        titleView = new TextView(getContext());
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsTitle.topMargin = ResourceUtils.dpToPx(getContext(), 16);
        titleView.setLayoutParams(paramsTitle);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Two fixed lines with an end ellipsis keep the title block the same height in every cell,
        // so the grid rows line up.
        titleView.setLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        root.addView(titleView);

        installButton = new Button(getContext());
        // Only the fixed 36 dp height and the text style are set here. The background, label and
        // listener come from setAppInstalled.
        LinearLayout.LayoutParams paramsInstallButton = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(getContext(), 36));
        paramsInstallButton.topMargin = ResourceUtils.dpToPx(getContext(), 8);
        installButton.setLayoutParams(paramsInstallButton);
        installButton.setTextColor(Color.WHITE);
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        root.addView(installButton);
        addView(root);
    }

    public void loadIcon(String link) {
        // Delegates to ImageLoader with the icon link and this cell's icon view.
        ImageLoader.getInstance(getContext()).DisplayImage(link, iconView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Runs on every bind, so both branches reset the background, the label and the listener.
     * Otherwise a recycled cell would keep the previous app's button.
     */
    public void setAppInstalled(boolean installed) {
        if (installed) {
            // A flat 300x300 bitmap of one color is wrapped in a RoundCornerDrawable with a 5 dp
            // value and centerCrop, and that drawable becomes the button background.
            Bitmap greyBg = BitmapUtils.createBitmapFromColor(Color.parseColor("#7b7b7b"), 300, 300);
            RoundCornerDrawable roundCornerDrawable = new RoundCornerDrawable(greyBg, ResourceUtils.dpToPx(getContext(), 5), 0, RoundCornerDrawable.Type.centerCrop);
            installButton.setBackgroundDrawable(roundCornerDrawable);
            installButton.setText("Open");
            installButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the app field at click time, so setApp must come before any click.
                    // AppAdapter calls setApp before this method. A package with no launcher
                    // activity has nothing to open.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                    if (intent != null) context.startActivity(intent);
                }
            });
        } else {
            Bitmap greenBg = BitmapUtils.createBitmapFromColor(Color.parseColor("#4CAF50"), 300, 300);
            RoundCornerDrawable roundCornerDrawable = new RoundCornerDrawable(greenBg, ResourceUtils.dpToPx(getContext(), 5), 0, RoundCornerDrawable.Type.centerCrop);
            installButton.setBackgroundDrawable(roundCornerDrawable);
            installButton.setText("Install");
            installButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is opened with ACTION_VIEW. If no installed app can handle it,
                    // startActivity throws ActivityNotFoundException, which is only printed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(app.getLink()));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
