/*
 * Full-screen pager over a copy of PreviewImages.paths, opened at select_position; deleting a page
 * removes the file, its media-store row and its saved state, then broadcasts
 * reload_image_from_sdcard and rebuilds the pager. A finish_production_activity broadcast closes
 * the screen; the receiver is registered in onCreate and unregistered in onDestroy. The gallery
 * button, shown only when the screen is opened from the camera, sets SelectState.folderName from
 * the folder path before starting ImageProductionActivity.
 */
package com.donkingliang.imagesingleselector;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.donkingliang.imagesingleselector.entry.Image;
import com.donkingliang.imagesingleselector.entry.PreviewImages;
import com.donkingliang.imagesingleselector.util.SelectState;
import com.galaxy.a7.triple.camera.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the paths in PreviewImages, from select_position. Opened from the gallery
 * (select_image_from_gallery) or from the camera (select_image_from_main, which also gets a button
 * to the gallery). Deleting a photo or video tells the gallery to reload.
 */
public class ShowProductionImageActivity extends AppCompatActivity {
    ViewPager pager;
    ArrayList<String> paths;
    String folderPath;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.production_activity_show_image);
        // A copy, so deletions here do not change PreviewImages.paths itself.
        paths = new ArrayList<>(PreviewImages.paths);
        boolean fromMain = "select_image_from_main".equals(getIntent().getStringExtra("select_image_from_where"));
        folderPath = getIntent().getStringExtra("select_image_folder_path");
        pager = (ViewPager) findViewById(R.id.preview_pager);
        pager.setAdapter(new PreviewAdapter());
        // Set after the adapter, so the position falls within its pages.
        pager.setCurrentItem(getIntent().getIntExtra("select_position", 0));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        });
        View galleryButton = findViewById(R.id.btn_gallery);
        galleryButton.setVisibility(fromMain ? View.VISIBLE : View.GONE);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the folder's last path segment is stored, e.g.
                // /storage/emulated/0/DCIM/Camera gives Camera.
                if (folderPath != null) {
                    SelectState.folderName = new File(folderPath).getName();
                }
                startActivity(new Intent(ShowProductionImageActivity.this, ImageProductionActivity.class));
                overridePendingTransition(R.anim.activity_in, 0);
            }
        });
        findViewById(R.id.delete_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to delete when the list is empty, as it is when
                // PreviewImages.paths was empty on opening.
                if (paths.isEmpty()) {
                    return;
                }
                new AlertDialog.Builder(ShowProductionImageActivity.this).setMessage(R.string.delete_tips)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteCurrent();
                            }
                        }).setNegativeButton(R.string.cancel, null).create().show();
            }
        });
        registerReceiver(finishReceiver, new IntentFilter("finish_production_activity"));
    }

    /** Removes the shown file, its media row, its preference and favourite, then tells the gallery. */
    void deleteCurrent() {
        int position = pager.getCurrentItem();
        String path = paths.get(position);
        // A path containing .mp4 is taken as a video and any other path as an image; the row is
        // matched by its _data column.
        getContentResolver().delete(path.contains(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
        new File(path).delete();
        new ImageProductionActivity.MediaScanNotifier(getApplicationContext(), path);
        // The path itself is a preference key and is removed; commit writes synchronously, so the
        // reload flag is stored before the broadcast below.
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove(path)
                .putBoolean("is_reload_image_from_sdcard", true).commit();
        SelectState.favorites.remove(new Image(path, 0L, null, 0L));
        sendBroadcast(new Intent("reload_image_from_sdcard"));
        paths.remove(position);
        if (paths.isEmpty()) {
            finish();
            return;
        }
        // A new adapter replaces the old one because PreviewAdapter never reports a changed item
        // position, so notifyDataSetChanged alone would keep stale pages.
        pager.setAdapter(new PreviewAdapter());
        // Stays on the same index, which now shows the next file, or moves back one when the last
        // page was deleted: deleting index 4 of 5 leaves 4 pages and shows index 3.
        pager.setCurrentItem(Math.min(position, paths.size() - 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; leaving the receiver registered would leak the
        // activity.
        unregisterReceiver(finishReceiver);
    }

    private final class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews themselves, so the key returned by instantiateItem is the
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(ShowProductionImageActivity.this);
            // Glide loads the file asynchronously and scales it to fit the page.
            Glide.with(ShowProductionImageActivity.this).load(new File(paths.get(position))).fitCenter().into(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
