/*
 * Shows a two-page gallery screen: page 0 is a grid of media items and page 1 is a list of
 * folders, both loaded through ImageFolderLoader. Picking a folder loads its images into the grid,
 * hides the tab strip and locks the pager on the grid until back is pressed. Long-pressing items
 * enters a select mode in which the chosen files can be deleted from the MediaStore and disk, or
 * added to the shared SelectState.favorites list. That list is written to a SQLite table in
 * onStop. Broadcasts let other screens finish this one, trigger a reload or reveal the grid after
 * a load.
 */
package com.donkingliang.imagesingleselector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.imagesingleselector.adapter.FolderAdapter;
import com.donkingliang.imagesingleselector.adapter.ImageGridAdapter;
import com.donkingliang.imagesingleselector.db.FavoriteDbHelper;
import com.donkingliang.imagesingleselector.loader.ImageFolderLoader;
import com.donkingliang.imagesingleselector.util.DensityUtils;
import com.donkingliang.imagesingleselector.util.SelectState;
import com.donkingliang.imagesingleselector.entry.Image;
import com.donkingliang.imagesingleselector.entry.ImageFolder;
import com.donkingliang.imagesingleselector.entry.PreviewImages;
import com.donkingliang.imagesingleselector.view.CustomViewPager;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.galaxy.a7.triple.camera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Much of the state here is shared with other screens through static fields on SelectState
 * (folderName, favorites) and PreviewImages, so changes to those fields are seen outside this
 * class.
 */
public class ImageProductionActivity extends AppCompatActivity {
    /**
     * Pager whose swiping can be switched off with setIsCanScroll; it is locked while a chosen
     * folder is shown and unlocked when returning to the folder list.
     */
    CustomViewPager viewPager;
    LinearLayout closeButton;
    private TextView timeView;
    TextView selectCountView;
    LinearLayout backButton;
    ImageView deleteButton;
    ImageView favoriteButton;
    TextView folderNameView;
    /**
     * Pager pages by position: index 0 is imageList and index 1 is folderList, fixed by the order
     * they are added in onCreate.
     */
    private ArrayList<RecyclerView> pages = new ArrayList<>();
    private boolean loaded;
    private int pageIndex;
    AdvancedPagerSlidingTabStrip tabStrip;
    /**
     * True while the grid shows a folder picked from the folder list; back then returns to the
     * list instead of leaving the screen.
     */
    boolean folderSelected;
    /**
     * Set when returning from a picked folder to the list; the next selection of page 0 consumes
     * it by reloading the folder at index 1.
     */
    boolean reloadPending;
    private RecyclerView folderList;
    RecyclerView imageList;
    ImageGridAdapter imageAdapter;
    /**
     * Written from the loader callback before the UI-thread runnable is posted, then read on the
     * UI thread by the page listener and reload code.
     */
    ArrayList<ImageFolder> folders;
    /**
     * Last folder whose images were handed to a LoadImagesTask.
     */
    ImageFolder selectedFolder;
    private GridLayoutManager gridLayoutManager;
    private String packageName;
    /**
     * Set by reloadImages when a folder name matches SelectState.folderName and cleared in
     * onPause; passed with folderIndex to each new FolderAdapter.
     */
    private boolean folderMatched = false;
    /**
     * Position in folders of the last matched folder; it is not reset in onPause, only overwritten
     * on the next match.
     */
    private int folderIndex = 0;
    /**
     * Passed to SelectState.saveSelection when the last items are deleted.
     */
    String folderPath = null;
    /**
     * Scratch flag for the delete flow: set from the remaining-items test and reset to false in
     * both branches right after it is read.
     */
    boolean hasImagesLeft = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout supplies the buttons, pager and tab strip; the two RecyclerView pages are
        // created in code below and never come from the layout.
        setContentView(R.layout.production_activity_image_select);
        Intent intent = getIntent();
        if (intent != null) {
            // The flag is rewritten on every create and only when there is an intent. Back and the
            // back key later read it to decide between broadcasting restart_main_activity and
            // finishing.
            String extra = intent.getStringExtra("notification");
            if (extra != null && extra.equals("notification")) {
                // commit() writes synchronously, so the flag is on disk before any click handler
                // can read it.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", true).commit();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).commit();
            }
        }
        this.packageName = getPackageName();
        this.pageIndex = 0;
        loaded = false;
        this.backButton = (LinearLayout) findViewById(R.id.btn_back);
        this.closeButton = (LinearLayout) findViewById(R.id.btn_close);
        // Both lists are built here before the pager adapter is set, because TabPagerAdapter reads
        // pages.size() and pages.get(position) as soon as the pager asks for items.
        this.imageList = new RecyclerView(this);
        this.folderList = new RecyclerView(this);
        this.pages.add(this.imageList);
        this.pages.add(this.folderList);
        this.folderNameView = (TextView) findViewById(R.id.tv_folder_name);
        this.timeView = (TextView) findViewById(R.id.tv_time);
        this.deleteButton = (ImageView) findViewById(R.id.delete_image);
        this.favoriteButton = (ImageView) findViewById(R.id.favorite_image);
        this.selectCountView = (TextView) findViewById(R.id.select_count_text);
        this.viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        // The adapter must be set before setViewPager so the tab strip can read the page count and
        // icons from it.
        this.viewPager.setAdapter(new TabPagerAdapter());
        this.tabStrip = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        this.tabStrip.setViewPager(this.viewPager);
        // Drives the transitions between the grid and the folder list: reloads the default folder
        // when returning to the grid, restores the tab strip on the list and locks swiping once a
        // folder is open.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Page 0 is the grid; the folder list is position 1.
                if (position == 0) {
                    // Only runs after back from a picked folder set reloadPending, so a normal
                    // swipe to the grid does not reload anything.
                    if (ImageProductionActivity.this.reloadPending && ImageProductionActivity.this.folders != null && ImageProductionActivity.this.folders.size() > 0) {
                        if (ImageProductionActivity.this.imageList != null) {
                            // The grid is hidden while the new folder loads; the show_folder_image
                            // broadcast handled by refreshReceiver makes it visible again.
                            ImageProductionActivity.this.imageList.setAlpha(0f);
                        }
                        // Index 1 is treated as the default folder, so this path relies on the
                        // loader returning at least two folders.
                        ImageFolder folder = ImageProductionActivity.this.folders.get(1);
                        if (!(folder == null || ImageProductionActivity.this.imageAdapter == null)) {
                            ImageProductionActivity.this.selectedFolder = folder;
                            ImageProductionActivity.this.imageList.scrollToPosition(0);
                            new ImageGridAdapter.LoadImagesTask(ImageProductionActivity.this.imageAdapter, folder.images).execute();
                        }
                        // Cleared whether or not a load was started, so a later swipe to page 0
                        // does not reload again.
                        ImageProductionActivity.this.reloadPending = false;
                    }
                    if (ImageProductionActivity.this.folderNameView != null) {
                        // Remembers the title shown on the grid so reloadImages can match it
                        // against folder names and the preview screen can reuse it.
                        String folderName = ImageProductionActivity.this.folderNameView.getText().toString();
                        if (!TextUtils.isEmpty(folderName)) {
                            SelectState.folderName = folderName;
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Back from a folder sets the tab strip alpha to 0; it is faded back in 150 ms
                // after a non-grid page is selected, once the page change has settled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ImageProductionActivity.this.tabStrip.setAlpha(1.0f);
                    }
                }, 150);
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
                // After a folder is picked the pager scrolls to page 0; once that scroll goes idle
                // swiping is turned off so the user cannot swipe back to the list.
                if (state == ViewPager.SCROLL_STATE_IDLE && ImageProductionActivity.this.folderSelected) {
                    ImageProductionActivity.this.viewPager.setIsCanScroll(false);
                }
            }
        });
        // Back has two roles: leaving the screen when no folder is open, or returning from a
        // picked folder to the folder list.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!ImageProductionActivity.this.folderSelected) {
                    // When opened from a notification, back only broadcasts restart_main_activity
                    // and does not finish here. Otherwise it broadcasts finish_production_activity
                    // and closes with the exit animation.
                    if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("notification", false)) {
                        ImageProductionActivity.this.sendBroadcast(new Intent("restart_main_activity"));
                        return;
                    }
                    ImageProductionActivity.this.sendBroadcast(new Intent("finish_production_activity"));
                    ImageProductionActivity.this.finish();
                    ImageProductionActivity.this.overridePendingTransition(0, R.anim.activity_out);
                    return;
                }
                // Undoes onFolderSelect: shows the tab strip (transparent until onPageSelected
                // fades it in), moves to the list, unlocks swiping and resets the title.
                ImageProductionActivity.this.tabStrip.setVisibility(View.VISIBLE);
                ImageProductionActivity.this.tabStrip.setAlpha(0.0f);
                ImageProductionActivity.this.viewPager.setCurrentItem(1);
                ImageProductionActivity.this.folderSelected = false;
                ImageProductionActivity.this.viewPager.setIsCanScroll(true);
                ImageProductionActivity.this.folderNameView.setText(ImageProductionActivity.this.getResources().getString(R.string.image));
                // Set after setCurrentItem(1), so it takes effect on the next selection of page 0
                // rather than this page change.
                ImageProductionActivity.this.reloadPending = true;
            }
        });
        // Close is only visible in select mode (the long-click listener shows it and hides back),
        // so this leaves select mode and restores the normal toolbar.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImageProductionActivity.this.backButton.setVisibility(View.VISIBLE);
                ImageProductionActivity.this.closeButton.setVisibility(View.GONE);
                ImageProductionActivity.this.deleteButton.setVisibility(View.GONE);
                ImageProductionActivity.this.favoriteButton.setVisibility(View.GONE);
                // The select flag, the helper's selection and the adapter's own state are reset
                // together; the same three steps appear in onKeyDown.
                ImageProductionActivity.this.imageAdapter.selectMode = false;
                ImageProductionActivity.this.imageAdapter.selectionHelper.clear();
                ImageProductionActivity.this.imageAdapter.exitSelectMode();
            }
        });
        // Both overrides only call super, so this listener adds no behavior.
        this.imageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Asks for confirmation and then deletes every selected item from the MediaStore, the disk
        // and the favorites list before refreshing the grid or closing the screen.
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ImageProductionActivity.this);
                // setCancelable(false) means the dialog only closes through its two buttons.
                builder.setMessage(R.string.delete_tips).setCancelable(false).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // Any exception in the delete steps is only printed, and the steps after
                        // the failing one are skipped, including the final clearing of
                        // selectedImages.
                        try {
                            ArrayList<Image> selected = ImageProductionActivity.this.imageAdapter.selectedImages;
                            if (selected != null && selected.size() > 0) {
                                int size = selected.size();
                                int index = 0;
                                while (index < size) {
                                    String path = selected.get(index).path;
                                    // A path containing ".mp4" anywhere is handled through the
                                    // video table; every other path goes through the images table.
                                    if (path.contains(".mp4")) {
                                        File file = new File(path);
                                        if (file.exists()) {
                                            // The whole video table is queried with no selection
                                            // and scanned row by row for a _data value equal to
                                            // the file path.
                                            Cursor cursor = ImageProductionActivity.this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, null, null, null);
                                            if (cursor != null) {
                                                try {
                                                    while (cursor.moveToNext()) {
                                                        if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(file.getPath())) {
                                                            // The row is removed by its _id and the scan stops
                                                            // at the first match, so at most one MediaStore row
                                                            // is deleted per file.
                                                            ImageProductionActivity.this.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{cursor.getString(cursor.getColumnIndexOrThrow("_id"))});
                                                            break;
                                                        }
                                                    }
                                                } finally {
                                                    cursor.close();
                                                }
                                            }
                                            // The file itself is removed after its MediaStore row;
                                            // a file that does not exist skips the MediaStore,
                                            // disk and favorites steps entirely.
                                            file.delete();
                                            // Constructed only for its side effect: the
                                            // constructor connects to the media scanner, which
                                            // then rescans the now-deleted path.
                                            new MediaScanNotifier(ImageProductionActivity.this.getApplicationContext(), file.getPath());
                                            if (SelectState.favorites.size() > 0) {
                                                int favoriteCount = SelectState.favorites.size();
                                                // walk backwards so removing an entry does not shift the ones still to check
                                                for (int favoriteIndex = favoriteCount - 1; favoriteIndex >= 0; favoriteIndex--) {
                                                    if (SelectState.favorites.get(favoriteIndex).path.equals(path)) {
                                                        SelectState.favorites.remove(favoriteIndex);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        File file = new File(path);
                                        if (file.exists()) {
                                            Cursor cursor = ImageProductionActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, null, null, null);
                                            if (cursor != null) {
                                                try {
                                                    while (cursor.moveToNext()) {
                                                        if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(file.getPath())) {
                                                            ImageProductionActivity.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{cursor.getString(cursor.getColumnIndexOrThrow("_id"))});
                                                            break;
                                                        }
                                                    }
                                                } finally {
                                                    cursor.close();
                                                }
                                            }
                                            file.delete();
                                            new MediaScanNotifier(ImageProductionActivity.this.getApplicationContext(), file.getPath());
                                            // Non-video paths may also have a preference stored
                                            // under the path itself as key; that entry is removed
                                            // so it does not outlive the file.
                                            if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString(path, null) != null) {
                                                PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().remove(path).commit();
                                            }
                                            if (SelectState.favorites.size() > 0) {
                                                int favoriteCount = SelectState.favorites.size();
                                                // walk backwards so removing an entry does not shift the ones still to check
                                                for (int favoriteIndex = favoriteCount - 1; favoriteIndex >= 0; favoriteIndex--) {
                                                    if (SelectState.favorites.get(favoriteIndex).path.equals(path)) {
                                                        SelectState.favorites.remove(favoriteIndex);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    index++;
                                }
                            }
                            // images is the adapter's full list, including the items with itemType
                            // 0 that take a whole grid row.
                            ArrayList<Image> images = ImageProductionActivity.this.imageAdapter.images;
                            int imageCount = images.size();
                            int itemIndex = 0;
                            // Counts the items whose itemType is 0. The check below compares
                            // this count against the items that remain after deletion.
                            int headerCount = 0;
                            while (itemIndex < imageCount) {
                                int nextCount;
                                if (images.get(itemIndex).itemType == 0) {
                                    nextCount = headerCount + 1;
                                } else {
                                    nextCount = headerCount;
                                }
                                itemIndex++;
                                headerCount = nextCount;
                            }
                            // Worked example: 20 items, 3 of them with itemType 0, and 5
                            // selected gives 20 - 5 = 15 > 3, so images remain and the grid is
                            // reloaded. With 8 items, 3 flagged 0 and 5 selected, 8 - 5 = 3 is not
                            // > 3, so the else branch broadcasts finish_activity instead.
                            if (imageCount - selected.size() > headerCount) {
                                ImageProductionActivity.this.hasImagesLeft = true;
                            } else {
                                ImageProductionActivity.this.hasImagesLeft = false;
                            }
                            // Only the grid-refresh branch runs here when items remain;
                            // hasImagesLeft is cleared in both branches so it never carries over
                            // to the next delete.
                            if (ImageProductionActivity.this.hasImagesLeft) {
                                if (ImageProductionActivity.this.imageList != null) {
                                    // Hides the grid while reloadImages fetches the folders again;
                                    // show_folder_image makes it visible.
                                    ImageProductionActivity.this.imageList.setAlpha(0f);
                                }
                                ImageProductionActivity.this.backButton.setVisibility(View.VISIBLE);
                                ImageProductionActivity.this.closeButton.setVisibility(View.GONE);
                                ImageProductionActivity.this.deleteButton.setVisibility(View.GONE);
                                ImageProductionActivity.this.favoriteButton.setVisibility(View.GONE);
                                ImageProductionActivity.this.imageAdapter.selectMode = false;
                                ImageProductionActivity.this.imageAdapter.selectionHelper.clear();
                                // The title falls back to the generic image string when no folder
                                // name has been stored.
                                if (SelectState.folderName != null) {
                                    ImageProductionActivity.this.folderNameView.setText(SelectState.folderName);
                                } else {
                                    ImageProductionActivity.this.folderNameView.setText(ImageProductionActivity.this.getResources().getString(R.string.image));
                                }
                                ImageProductionActivity.this.hasImagesLeft = false;
                                ImageProductionActivity.this.reloadImages();
                            } else {
                                ImageProductionActivity.this.hasImagesLeft = false;
                                // This activity's own refreshReceiver listens for finish_activity,
                                // so the broadcast closes this screen as well as any other
                                // registered listener.
                                ImageProductionActivity.this.sendBroadcast(new Intent("finish_activity"));
                                SelectState.saveSelection(ImageProductionActivity.this, ImageProductionActivity.this.folderPath);
                                SelectState.folderName = null;
                            }
                            // Runs after both branches so the next selection starts empty.
                            ImageProductionActivity.this.imageAdapter.selectedImages.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // Adds each selected path to SelectState.favorites with its date added and, for videos,
        // its duration, read back from the MediaStore, then leaves select mode and refreshes the
        // grid.
        this.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Cursor cursor;
                long dateAdded;
                ArrayList<Image> selected = ImageProductionActivity.this.imageAdapter.selectedImages;
                if (selected != null && selected.size() > 0) {
                    int size = selected.size();
                    for (int i = 0; i < size; i++) {
                        Image image = new Image();
                        String path = selected.get(i).path;
                        image.path = path;
                        long duration;
                        // Same ".mp4" test as delete: videos get both date_added and duration,
                        // other paths only date_added.
                        if (path.contains(".mp4")) {
                            String[] projection = new String[]{"_data", "duration", "date_added"};
                            cursor = ImageProductionActivity.this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                            File file = new File(path);
                            if (cursor != null) {
                                dateAdded = 0;
                                duration = 0;
                                // The loop does not stop at a match, so the last matching row
                                // wins; with no match both values stay 0.
                                while (cursor.moveToNext()) {
                                    if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(file.getPath())) {
                                        dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                                        duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                                    }
                                }
                                cursor.close();
                            } else {
                                dateAdded = 0;
                                duration = 0;
                            }
                            image.dateAdded = dateAdded;
                            image.duration = duration;
                            // Each run appends new entries even for paths already in favorites;
                            // duplicates are dropped after the loop.
                            SelectState.favorites.add(image);
                        } else {
                            // Images have no duration column in this projection, so duration is
                            // always 0 for them.
                            Cursor imageCursor = ImageProductionActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"}, null, null, null);
                            File file = new File(path);
                            if (imageCursor != null) {
                                dateAdded = 0;
                                while (imageCursor.moveToNext()) {
                                    if (imageCursor.getString(imageCursor.getColumnIndexOrThrow("_data")).equals(file.getPath())) {
                                        dateAdded = imageCursor.getLong(imageCursor.getColumnIndexOrThrow("date_added"));
                                    }
                                }
                                imageCursor.close();
                                duration = 0;
                            } else {
                                dateAdded = 0;
                                duration = 0;
                            }
                            image.dateAdded = dateAdded;
                            image.duration = duration;
                            SelectState.favorites.add(image);
                        }
                    }
                    // Leaves select mode with the same toolbar reset as the close button, and also
                    // clears selectedImages so the next long press starts empty.
                    ImageProductionActivity.this.backButton.setVisibility(View.VISIBLE);
                    ImageProductionActivity.this.closeButton.setVisibility(View.GONE);
                    ImageProductionActivity.this.deleteButton.setVisibility(View.GONE);
                    ImageProductionActivity.this.favoriteButton.setVisibility(View.GONE);
                    ImageProductionActivity.this.imageAdapter.selectMode = false;
                    ImageProductionActivity.this.imageAdapter.selectionHelper.clear();
                    ImageProductionActivity.this.imageAdapter.selectedImages.clear();
                    ImageProductionActivity.this.reloadImages();
                    // drop duplicate favorites
                    ArrayList<Image> uniqueFavorites = new ArrayList<>();
                    Iterator<Image> it = SelectState.favorites.iterator();
                    while (it.hasNext()) {
                        Image favorite = it.next();
                        if (!uniqueFavorites.contains(favorite)) {
                            uniqueFavorites.add(favorite);
                        }
                    }
                    // The field is replaced with a new list, so anything holding the old list
                    // reference no longer sees later changes.
                    SelectState.favorites = uniqueFavorites;
                }
            }
        });
        // Four columns; the span lookup below decides which items take the full row.
        this.gridLayoutManager = new GridLayoutManager(this, 4);
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // Items of type 0 span all 4 columns as full-width rows; every other item takes
                // one cell.
                return ImageProductionActivity.this.imageAdapter.getItemType(position) == 0 ? 4 : 1;
            }
        });
        this.imageList.setLayoutManager(this.gridLayoutManager);
        this.imageAdapter = new ImageGridAdapter(this);
        this.imageList.setAdapter(this.imageAdapter);
        ((SimpleItemAnimator) this.imageList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Opens the full-screen preview for the tapped item, passing the list of previewable paths
        // and the tapped item's index within that list.
        this.imageAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                // A position of -1 is ignored. Otherwise the preview is opened with the items
                // whose itemType is 1.
                if (ImageProductionActivity.this.imageAdapter != null && position != -1) {
                    // position indexes the adapter's full list, including type-0 rows, so it must
                    // be mapped to an index in the filtered preview list.
                    ArrayList<Image> images = ImageProductionActivity.this.imageAdapter.images;
                    String clickedPath = images.get(position).path;
                    ArrayList<Image> previewImages = new ArrayList<>();
                    for (Image image : images) {
                        if (image.itemType == 1) {
                            previewImages.add(image);
                        }
                    }
                    ArrayList<String> previewPaths = new ArrayList<>();
                    for (Image image : previewImages) {
                        previewPaths.add(image.path);
                    }
                    // selectPosition ends as the index of the preview path equal to the tapped
                    // path; if none matches it stays 0.
                    int size = previewImages.size();
                    int selectPosition = 0;
                    for (int index = 0; index < size; index++) {
                        String path = previewImages.get(index).path;
                        if (path == null) {
                            selectPosition = 0;
                        } else if (path.equals(clickedPath)) {
                            selectPosition = index;
                        }
                    }
                    if (ImageProductionActivity.this.folderNameView != null) {
                        String folderName = ImageProductionActivity.this.folderNameView.getText().toString();
                        if (!TextUtils.isEmpty(folderName)) {
                            SelectState.folderName = folderName;
                        }
                    }
                    // The path list goes through the static PreviewImages holder rather than the
                    // intent; only the start index is put in the extras.
                    PreviewImages.setPaths(previewPaths);
                    Intent intent = new Intent(ImageProductionActivity.this, ShowProductionImageActivity.class);
                    intent.putExtra("select_image_from_where", "select_image_from_gallery");
                    intent.putExtra("select_position", selectPosition);
                    ImageProductionActivity.this.startActivity(intent);
                    ImageProductionActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                }
            }
        });
        // count is the number of selected items reported by the adapter; any count above zero
        // switches the toolbar to select mode, with close replacing back.
        this.imageAdapter.setOnItemLongClickListener(new ImageGridAdapter.OnItemLongClickListener() {
            @Override
            public final void onItemLongClick(int count) {
                if (count > 0) {
                    ImageProductionActivity.this.deleteButton.setVisibility(View.VISIBLE);
                    ImageProductionActivity.this.favoriteButton.setVisibility(View.VISIBLE);
                    // For example, count 3 shows "3 selected".
                    ImageProductionActivity.this.selectCountView.setText(count + " selected");
                    ImageProductionActivity.this.closeButton.setVisibility(View.VISIBLE);
                    ImageProductionActivity.this.backButton.setVisibility(View.GONE);
                } else {
                    ImageProductionActivity.this.selectCountView.setText("0 selected");
                }
            }
        });
        // The grid starts invisible and stays so until a show_folder_image broadcast arrives after
        // loading.
        if (this.imageList != null) {
            this.imageList.setAlpha(0.0f);
        }
        // The first load happens here, before the receiver is registered below.
        loadImages();
        // Fullscreen hides the status bar; the null background skips drawing a window background
        // under the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_activity");
        intentFilter.addAction("reload_image_from_sdcard");
        intentFilter.addAction("show_folder_image");
        // Registered in onCreate and unregistered in onDestroy, so it also receives broadcasts
        // while the activity is stopped.
        registerReceiver(this.refreshReceiver, intentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A flag stored in preferences requests one reload when the screen becomes visible again;
        // it is cleared after the reload is started so it fires only once.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_reload_image_from_sdcard", false)) {
            reloadImages();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", false).commit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 17 is handled; other codes fall through with nothing done.
        if (requestCode == 17) {
            // An empty result array, as on a cancelled request, counts as denied.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // The dialog cannot be dismissed by back or outside touch: the negative button
                // finishes the activity and the positive one opens this app's system settings
                // page.
                new AlertDialog.Builder(this).setCancelable(false).setTitle("提示").setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限”中配置权限。").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                        ImageProductionActivity.this.finish();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                        // The package: URI built from getPackageName() points the settings screen
                        // at this app's details.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + ImageProductionActivity.this.getPackageName()));
                        ImageProductionActivity.this.startActivity(intent);
                    }
                }).show();
            } else {
                // Permission granted: the folders are loaded again now that storage is readable.
                loadImages();
            }
        }
    }

    /**
     * Loads folders asynchronously, shows the folder at index 1 in the grid and builds the folder
     * list with a selection listener; unlike reloadImages it never matches by
     * SelectState.folderName.
     */
    private void loadImages() {
        ImageFolderLoader.loadFolders(this, new ImageFolderLoader.OnFoldersLoadedListener() {
            @Override
            public final void onFoldersLoaded(ArrayList<ImageFolder> folders) {
                // The field is assigned on the loader's callback thread; all view work is posted
                // to the UI thread below.
                ImageProductionActivity.this.folders = folders;
                ImageProductionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (ImageProductionActivity.this.folders != null && !ImageProductionActivity.this.folders.isEmpty()) {
                            // Index 1 is the folder shown first, so at least two folders are
                            // needed here.
                            ImageFolder folder = ImageProductionActivity.this.folders.get(1);
                            if (!(folder == null || ImageProductionActivity.this.imageAdapter == null)) {
                                ImageProductionActivity.this.selectedFolder = folder;
                                ImageProductionActivity.this.imageList.scrollToPosition(0);
                                new ImageGridAdapter.LoadImagesTask(ImageProductionActivity.this.imageAdapter, folder.images).execute();
                            }
                            if (!(ImageProductionActivity.this.folders == null || ImageProductionActivity.this.folders.isEmpty())) {
                                ImageProductionActivity.this.folderList.setLayoutManager(new LinearLayoutManager(ImageProductionActivity.this));
                                // folderMatched and folderIndex tell the adapter which folder
                                // matched the stored name on the last reload.
                                FolderAdapter folderAdapter = new FolderAdapter(ImageProductionActivity.this, ImageProductionActivity.this.folders, ImageProductionActivity.this.folderMatched, ImageProductionActivity.this.folderIndex);
                                folderAdapter.setOnFolderSelectListener(new FolderAdapter.OnFolderSelectListener() {
                                    @Override
                                    public final void onFolderSelect(ImageFolder folder) {
                                        ImageProductionActivity.this.imageList.setAlpha(0.0f);
                                        ImageProductionActivity.this.folderSelected = true;
                                        // Cleared before setCurrentItem(0) so the page listener
                                        // only stores the name and does not overwrite this folder
                                        // with the folder at index 1.
                                        ImageProductionActivity.this.reloadPending = false;
                                        ImageProductionActivity.this.imageAdapter.selectMode = false;
                                        ImageProductionActivity.this.imageAdapter.exitSelectMode();
                                        ImageProductionActivity.this.imageAdapter.selectionHelper.clear();
                                        ImageProductionActivity.this.deleteButton.setVisibility(View.GONE);
                                        ImageProductionActivity.this.favoriteButton.setVisibility(View.GONE);
                                        ImageProductionActivity.this.closeButton.setVisibility(View.GONE);
                                        ImageProductionActivity.this.backButton.setVisibility(View.VISIBLE);
                                        SelectState.folderName = folder.name;
                                        ImageProductionActivity.this.tabStrip.setVisibility(View.GONE);
                                        ImageProductionActivity.this.folderNameView.setText(SelectState.folderName);
                                        if (folder.name.equals(ImageProductionActivity.this.getResources().getString(R.string.my_favorite))) {
                                            // the favorites folder gets no extra handling
                                        }
                                        // After this scroll goes idle, the page listener sees
                                        // folderSelected and turns off swiping.
                                        ImageProductionActivity.this.viewPager.setCurrentItem(0);
                                        if (folder != null && ImageProductionActivity.this.imageAdapter != null) {
                                            ImageProductionActivity.this.selectedFolder = folder;
                                            ImageProductionActivity.this.imageList.scrollToPosition(0);
                                            new ImageGridAdapter.LoadImagesTask(ImageProductionActivity.this.imageAdapter, folder.images).execute();
                                        }
                                    }
                                });
                                ImageProductionActivity.this.folderList.setAdapter(folderAdapter);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Hides the grid, reloads the folders and shows the folder whose name equals
     * SelectState.folderName, or the folder at index 1 when none matched, then rebuilds the folder
     * list.
     */
    void reloadImages() {
        if (this.imageList != null) {
            this.imageList.setAlpha(0.0f);
        }
        ImageFolderLoader.loadFolders(this, new ImageFolderLoader.OnFoldersLoadedListener() {
            @Override
            public final void onFoldersLoaded(ArrayList<ImageFolder> folders) {
                ImageProductionActivity.this.folders = folders;
                ImageProductionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (ImageProductionActivity.this.folders != null && !ImageProductionActivity.this.folders.isEmpty()) {
                            int size = ImageProductionActivity.this.folders.size();
                            // Every folder is checked, so if several share the stored name each
                            // one starts its own LoadImagesTask and the last one started is kept
                            // in selectedFolder.
                            for (int i = 0; i < size; i++) {
                                String name = ImageProductionActivity.this.folders.get(i).name;
                                if (name != null) {
                                    // A name match counts only when the app's package name equals
                                    // one of the fixed strings in these three branches; each
                                    // branch does the same work.
                                    if (name.equals(SelectState.folderName) && ImageProductionActivity.this.packageName.equals("com.nice.camera")) {
                                        ImageProductionActivity.this.folderMatched = true;
                                        ImageProductionActivity.this.folderIndex = i;
                                        ImageFolder folder = ImageProductionActivity.this.folders.get(i);
                                        if (!(folder == null || ImageProductionActivity.this.imageAdapter == null)) {
                                            ImageProductionActivity.this.selectedFolder = folder;
                                            ImageProductionActivity.this.imageList.scrollToPosition(0);
                                            new ImageGridAdapter.LoadImagesTask(ImageProductionActivity.this.imageAdapter, folder.images).execute();
                                        }
                                    } else if (name.equals(SelectState.folderName) && ImageProductionActivity.this.packageName.equals("com.galaxy.a7.triple.camera")) {
                                        ImageProductionActivity.this.folderMatched = true;
                                        ImageProductionActivity.this.folderIndex = i;
                                        ImageFolder folder = ImageProductionActivity.this.folders.get(i);
                                        if (!(folder == null || ImageProductionActivity.this.imageAdapter == null)) {
                                            ImageProductionActivity.this.selectedFolder = folder;
                                            ImageProductionActivity.this.imageList.scrollToPosition(0);
                                            new ImageGridAdapter.LoadImagesTask(ImageProductionActivity.this.imageAdapter, folder.images).execute();
                                        }
                                    } else if (name.equals(SelectState.folderName) && ImageProductionActivity.this.packageName.equals("")) {
                                        ImageProductionActivity.this.folderMatched = true;
                                        ImageProductionActivity.this.folderIndex = i;
                                        ImageFolder folder = ImageProductionActivity.this.folders.get(i);
                                        if (!(folder == null || ImageProductionActivity.this.imageAdapter == null)) {
                                            ImageProductionActivity.this.selectedFolder = folder;
                                            ImageProductionActivity.this.imageList.scrollToPosition(0);
                                            new ImageGridAdapter.LoadImagesTask(ImageProductionActivity.this.imageAdapter, folder.images).execute();
                                        }
                                    }
                                }
                            }
                            // folderMatched is cleared only in onPause, so after a match earlier
                            // in the same resumed period this fallback is skipped even if the
                            // current folders have no match.
                            if (!ImageProductionActivity.this.folderMatched) {
                                ImageFolder defaultFolder = ImageProductionActivity.this.folders.get(1);
                                if (!(defaultFolder == null || ImageProductionActivity.this.imageAdapter == null)) {
                                    ImageProductionActivity.this.selectedFolder = defaultFolder;
                                    ImageProductionActivity.this.imageList.scrollToPosition(0);
                                    new ImageGridAdapter.LoadImagesTask(ImageProductionActivity.this.imageAdapter, defaultFolder.images).execute();
                                }
                            }
                            if (!(ImageProductionActivity.this.folders == null || ImageProductionActivity.this.folders.isEmpty())) {
                                ImageProductionActivity.this.folderList.setLayoutManager(new LinearLayoutManager(ImageProductionActivity.this));
                                // A new adapter and listener are built on every reload, so the
                                // list reflects the latest folders and match state.
                                FolderAdapter folderAdapter = new FolderAdapter(ImageProductionActivity.this, ImageProductionActivity.this.folders, ImageProductionActivity.this.folderMatched, ImageProductionActivity.this.folderIndex);
                                folderAdapter.setOnFolderSelectListener(new FolderAdapter.OnFolderSelectListener() {
                                    @Override
                                    public final void onFolderSelect(ImageFolder folder) {
                                        ImageProductionActivity.this.imageList.setAlpha(0.0f);
                                        ImageProductionActivity.this.folderSelected = true;
                                        ImageProductionActivity.this.reloadPending = false;
                                        ImageProductionActivity.this.imageAdapter.selectMode = false;
                                        ImageProductionActivity.this.imageAdapter.exitSelectMode();
                                        ImageProductionActivity.this.imageAdapter.selectionHelper.clear();
                                        ImageProductionActivity.this.deleteButton.setVisibility(View.GONE);
                                        ImageProductionActivity.this.favoriteButton.setVisibility(View.GONE);
                                        ImageProductionActivity.this.closeButton.setVisibility(View.GONE);
                                        ImageProductionActivity.this.backButton.setVisibility(View.VISIBLE);
                                        SelectState.folderName = folder.name;
                                        ImageProductionActivity.this.tabStrip.setVisibility(View.GONE);
                                        ImageProductionActivity.this.folderNameView.setText(SelectState.folderName);
                                        if (folder.name.equals(ImageProductionActivity.this.getResources().getString(R.string.my_favorite))) {
                                            // the favorites folder gets no extra handling
                                        }
                                        ImageProductionActivity.this.viewPager.setCurrentItem(0);
                                        if (folder != null && ImageProductionActivity.this.imageAdapter != null) {
                                            ImageProductionActivity.this.selectedFolder = folder;
                                            ImageProductionActivity.this.imageList.scrollToPosition(0);
                                            new ImageGridAdapter.LoadImagesTask(ImageProductionActivity.this.imageAdapter, folder.images).execute();
                                        }
                                    }
                                });
                                ImageProductionActivity.this.folderList.setAdapter(folderAdapter);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles three actions: finish_activity closes the screen, reload_image_from_sdcard refreshes
     * the folders, and show_folder_image reveals the grid that loads keep hidden.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Any other action is ignored.
                if (action.equals("finish_activity")) {
                    ImageProductionActivity.this.finish();
                } else if (action.equals("reload_image_from_sdcard")) {
                    ImageProductionActivity.this.reloadImages();
                } else if (action.equals("show_folder_image") && ImageProductionActivity.this.imageList != null) {
                    ImageProductionActivity.this.imageList.setAlpha(1.0f);
                }
            }
        }
    };

    /**
     * Handles the back key in order of priority: leave select mode, then leave a picked folder,
     * then leave the screen as the back button does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key down is handled here; every other key and action goes to the default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        // Select mode is checked first because the back button is hidden then, so the key must do
        // what the close button does.
        if (this.imageAdapter.selectMode) {
            this.backButton.setVisibility(View.VISIBLE);
            this.closeButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
            this.favoriteButton.setVisibility(View.GONE);
            this.imageAdapter.selectMode = false;
            this.imageAdapter.selectionHelper.clear();
            this.imageAdapter.exitSelectMode();
            return true;
        } else if (this.folderSelected) {
            this.tabStrip.setVisibility(View.VISIBLE);
            this.tabStrip.setAlpha(0.0f);
            this.viewPager.setCurrentItem(1);
            this.folderSelected = false;
            this.viewPager.setIsCanScroll(true);
            this.folderNameView.setText(getResources().getString(R.string.image));
            this.reloadPending = true;
            return true;
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification", false)) {
            sendBroadcast(new Intent("restart_main_activity"));
            return true;
        } else {
            sendBroadcast(new Intent("finish_production_activity"));
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            // true in each branch consumes the key so the default back handling does not finish
            // the activity a second time.
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears the match flag so the next reloadImages decides the match anew; folderIndex keeps its
     * last value.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.folderMatched = false;
    }

    /**
     * Saves favorites each time the screen stops by replacing the whole table with the current
     * list; with an empty list the existing table is left untouched.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (SelectState.favorites != null && SelectState.favorites.size() > 0) {
            SQLiteDatabase writableDatabase = FavoriteDbHelper.getInstance(this).getWritableDatabase();
            // Dropping and recreating the table means only the current list survives; removed
            // favorites disappear from storage.
            writableDatabase.execSQL("DROP TABLE IF EXISTS favorite_table");
            // favorite_path is the primary key, so two entries with the same path cannot both be
            // stored.
            writableDatabase.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
            int size = SelectState.favorites.size();
            for (int i = 0; i < size; i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("favorite_path", SelectState.favorites.get(i).path);
                contentValues.put("favorite_time", SelectState.favorites.get(i).dateAdded);
                contentValues.put("favorite_duration", SelectState.favorites.get(i).duration);
                // SQLiteDatabase.insert returns -1 instead of throwing when a row breaks the
                // primary key, so a duplicate path is skipped and the loop continues.
                writableDatabase.insert("favorite_table", null, contentValues);
            }
        }
    }

    /**
     * Unregisters the receiver added in onCreate and clears the shared folder name so the next
     * screen starts without a stored title.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.refreshReceiver != null) {
            unregisterReceiver(this.refreshReceiver);
        }
        SelectState.folderName = null;
    }

    /**
     * Starts this activity from another activity with a selection limit of 0, single-selection
     * mode and the given folder path as extras.
     */
    public static void launch(Activity activity, String selectedPath) {
        Intent intent = new Intent(activity, ImageProductionActivity.class);
        intent.putExtra("max_select_count", 0);
        intent.putExtra("is_single", true);
        intent.putExtra("folder_path", selectedPath);
        activity.startActivity(intent);
    }

    /**
     * Asks the media scanner to rescan one path: the constructor connects, onMediaScannerConnected
     * requests the scan, and onScanCompleted disconnects.
     */
    static final class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
        private String path;
        private MediaScannerConnection connection;

        @Override
        public final void onScanCompleted(String scannedPath, Uri uri) {
            // Disconnects once the single requested scan finishes, so each notifier holds a
            // connection for one scan only.
            this.connection.disconnect();
        }

        @Override
        public final void onMediaScannerConnected() {
            // The scan can only be requested after the connection is up, which is why it happens
            // here and not in the constructor.
            this.connection.scanFile(this.path, null);
        }

        /**
         * Starting the connection in the constructor means creating the object is enough to
         * trigger the scan.
         */
        public MediaScanNotifier(Context context, String path) {
            this.path = path;
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }
    }

    /**
     * Serves the two RecyclerViews in pages as pager pages and gives the tab strip an icon pair
     * for each position instead of a text title.
     */
    private final class TabPagerAdapter extends PagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider {
        @Override
        public final Object getPageSelectIcon(int position) {
            // Position 0 gets the photo icon and any other position gets the album icon. The
            // variant returned by getPageIcon(int) below is the other one of each pair.
            return position == 0 ? R.drawable.ic_gallery_photo_select : R.drawable.ic_gallery_album_select;
        }

        @Override
        public final Object getPageIcon(int position) {
            return position == 0 ? R.drawable.ic_gallery_photo : R.drawable.ic_gallery_album;
        }

        private TabPagerAdapter() {
        }

        @Override
        public final int getCount() {
            // Always 2, since onCreate adds exactly two pages.
            return ImageProductionActivity.this.pages.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            // Pages are the views themselves, so identity comparison is enough.
            return view == obj;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The same RecyclerView instance is reused each time a page is created; destroyItem
            // removes it from the container so it can be added again.
            View page = ImageProductionActivity.this.pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removes the view added in instantiateItem for the same position.
            container.removeView(ImageProductionActivity.this.pages.get(position));
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // A single space gives each tab a non-empty title while the icons carry the meaning.
            return " ";
        }

        @Override
        public final Rect getPageIconBounds() {
            // Each tab icon is drawn in a 32 dp square, converted to pixels for this screen's
            // density.
            return new Rect(0, 0, (int) DensityUtils.dpToPx(ImageProductionActivity.this, 32.0f), (int) DensityUtils.dpToPx(ImageProductionActivity.this, 32.0f));
        }
    }
}
