package com.camera.function.main.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.camera.function.main.codec.CodecSupport;
import com.camera.function.main.debug.holder.DebugContext;
import com.camera.function.main.effect.BeautyManager;
import com.camera.function.main.effect.EffectListAdapter;
import com.camera.function.main.effect.EffectManager;
import com.camera.function.main.effect.engine.EffectEngine;
import com.camera.function.main.effect.resource.holder.ContextHolder;
import com.camera.function.main.effect.storage.CacheDirectory;
import com.camera.function.main.effect.storage.EffectStore;
import com.camera.function.main.effect.storage.LocalEffectUpdater;
import com.camera.function.main.effect.vision.sensor.OrientationSensor;
import com.camera.function.main.effect.vision.tracking.core.Tracker;
import com.camera.function.main.effect.vision.tracking.core.TrackerOptions;
import com.camera.function.main.effect.vision.tracking.engine.DefaultTracker;
import com.camera.function.main.filter.helper.FilterFactory2;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.storage.StoragePaths;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.ui.adapter.FocusAdapter;
import com.camera.function.main.ui.adapter.IsoAdapter;
import com.camera.function.main.ui.adapter.MoreOptionAdapter;
import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.ui.controller.FilterItemAdapter;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.function.main.util.DisplayUtils;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.ZipUtils;
import com.donkingliang.imagesingleselector.entry.Image;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraPreviewActivity extends AppCompatActivity implements View.OnClickListener, Tracker.Listener {
    public GLRender glRender;
    public long countdownEndTime;
    public View topPanel;
    public View bottomPanel;
    SeekBar exposureSeekBar;
    protected OrientationSensor orientationSensor;
    protected Tracker tracker;
    private CaptureAnimation captureAnimation;
    RecyclerView filterList;
    RecyclerView effectList;
    RecyclerView onlineEffectList;
    RecyclerView stickerList;
    RecyclerView stickerTabList;
    ScrollView effectScrollView;
    private int displayRotation;
    private int filterPanelHeight;
    TakePhotoButton takePhotoButton;
    ImageButton flashButton;
    ImageButton switchVideoButton;
    ImageButton ledButton;
    RelativeLayout cancelProModeLayout;
    private StickerAdapter stickerAdapter;
    EffectListAdapter effectListAdapter;
    StickerTabAdapter stickerTabAdapter;
    private EffectManager effectManager;
    private LinearLayout videoTimeLayout;
    private File galleryFolder;
    TextView removeFilterEffectText;
    TextView removeStickerEffectText;
    ImageButton compareButton;
    ImageButton randomFilterButton;
    CircleImageView galleryButton;
    FloatingCameraButton floatingCameraButton;
    private TextView takePhotoCountText;
    StickerView stickerView;
    private boolean codecSupported;
    private TextView timeLapseNumberText;
    private ProgressBar progressBar;
    RelativeLayout bottomBar;
    LinearLayout topBar;
    private FrameLayout previewFrame;
    FilterAdapter filterAdapter;
    private BeautyManager beautyManager;
    List<String> colorNames;
    ColorAdapter colorAdapter;
    RecyclerView isoRecycler;
    List<String> isoNames;
    IsoAdapter isoAdapter;
    BubbleSeekBar exposureBubbleSeekBar;
    RecyclerView focusRecycler;
    List<String> focusNames;
    FocusAdapter focusAdapter;
    TextView proModeNameText;
    SeekBar vignetteSeekBar;
    RecyclerView moreRecycler;
    MoreOptionAdapter moreAdapter;
    List<String> moreItems;
    ImageButton sceneButton;
    ImageButton whiteBalanceButton;
    ImageButton colorButton;
    ImageButton isoButton;
    ImageButton exposureButton;
    ImageButton focusButton;
    LinearLayout sceneLayout;
    LinearLayout whiteBalanceLayout;
    LinearLayout colorLayout;
    LinearLayout isoLayout;
    LinearLayout exposureLayout;
    LinearLayout focusLayout;
    MarqueeTextView sceneText;
    MarqueeTextView whiteBalanceText;
    MarqueeTextView colorText;
    MarqueeTextView isoText;
    MarqueeTextView exposureText;
    MarqueeTextView focusText;
    RecyclerView sceneRecycler;
    List<String> sceneNames;
    SceneAdapter sceneAdapter;
    RecyclerView whiteBalanceRecycler;
    List<String> whiteBalanceNames;
    WhiteBalanceAdapter whiteBalanceAdapter;
    RecyclerView colorRecycler;
    private TextView faceLiftLevel4Text;
    private TextView faceLiftLevel5Text;
    private TextView bigEyesLevel1Text;
    private TextView bigEyesLevel2Text;
    private TextView bigEyesLevel3Text;
    private TextView bigEyesLevel4Text;
    private TextView bigEyesLevel5Text;
    ImageView smoothButton;
    ImageView faceLiftButton;
    ImageView bigEyesButton;
    TextView smoothText;
    TextView faceLiftText;
    TextView bigEyesText;
    private View skinPage;
    private View faceLiftPage;
    private View bigEyesPage;
    FilterItemAdapter beautyController;
    LinearLayout beautyLayout;
    private LinearLayout smoothTab;
    private LinearLayout faceLiftTab;
    private LinearLayout bigEyesTab;
    ViewPager beautyPager;
    private FrameLayout skinLevelNone;
    private FrameLayout faceLiftLevelNone;
    private FrameLayout bigEyesLevelNone;
    private ImageView skinNoneIcon;
    private ImageView faceLiftNoneIcon;
    private ImageView bigEyesNoneIcon;
    private TextView skinLevel1Text;
    private TextView skinLevel2Text;
    private TextView skinLevel3Text;
    private TextView skinLevel4Text;
    private TextView skinLevel5Text;
    private TextView faceLiftLevel1Text;
    private TextView faceLiftLevel2Text;
    private TextView faceLiftLevel3Text;
    public CameraController cameraController;
    public ImageButton switchCameraButton;
    public ImageButton ratioButton;
    public ImageButton moreButton;
    public ImageButton settingsButton;
    ImageButton exposureLockButton;
    public ImageButton filterButton;
    public ImageButton beautyButton;
    public ImageButton stickerButton;
    public GLRootView glRootView;
    public boolean recording = false;
    public boolean effectActive = false;
    public boolean filterActive = false;
    public boolean beautyActive = false;
    private ArrayList<String> galleryPaths = new ArrayList<>();
    int beautyLevel = 1;
    private ArrayList<View> beautyPages = new ArrayList<>();

    /**
     * Pages are inflated once up front and reused; the adapter only attaches and detaches them, so
     * they keep their state and listeners.
     */
    private final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The view itself serves as the page key, so isViewFromObject can compare by identity.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list and is added again when the page comes
            // back.
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Fires on a timer thread, so the pro-mode teardown is posted to the UI thread.
     */
    final class ProModeTimeoutTask extends TimerTask {
        private ProModeTimeoutTask() {}

        @Override
        public final void run() {
            CameraPreviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // A task that was cleared before the post ran finds proModeTask null and does
                    // nothing, so a late timeout cannot close a pro mode that was already left.
                    if (CameraPreviewActivity.this.proModeTask != null) {
                        // The task reference is cleared before exiting, so nothing run from
                        // exitProMode sees a pending timeout.
                        CameraPreviewActivity.this.clearProModeTask();
                        CameraPreviewActivity.this.exitProMode();
                        CameraPreviewActivity.this.proModeNameText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void initViews() {
        // Set first because later steps read DebugContext.context, including the ContextHolder
        // setup and the effect engine init.
        DebugContext.context = this;
        DebugContext.helper = new DebugHelper();
        // File and database work runs off the UI thread. Nothing below waits for it, so code that
        // runs on the UI thread during startup may see the effect lists and favourites before they
        // are filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File filesDir = CameraPreviewActivity.this.getFilesDir();
                // Until the flag is stored as false, the thumbs folder and all three cache
                // directories are deleted once so they are rebuilt; the flag defaults to true, so
                // this always runs on the first launch.
                if (PreferenceManager.getDefaultSharedPreferences(CameraPreviewActivity.this)
                        .getBoolean("do_update_filter_thumbs", true)) {
                    File file = new File(filesDir, "thumbs");
                    if (file.exists() && file.isDirectory()) {
                        LocalEffectUpdater.deleteDirectory(file.getAbsolutePath());
                    }
                    LocalEffectUpdater.deleteDirectory(CacheDirectory.primaryDir);
                    LocalEffectUpdater.deleteDirectory(CacheDirectory.secondaryDir);
                    LocalEffectUpdater.deleteDirectory(CacheDirectory.tertiaryDir);
                    PreferenceManager.getDefaultSharedPreferences(CameraPreviewActivity.this).edit()
                            .putBoolean("do_update_filter_thumbs", false).apply();
                }
                if (filesDir != null) {
                    // Unzips the bundled thumbs on every launch, after any deletion above, so a
                    // cleared folder is filled again.
                    ZipUtils.unzipAsset(CameraPreviewActivity.this, "filter/thumbs/thumbs.zip",
                            filesDir.getAbsolutePath());
                }
                EffectStore.loadLocalEffects();
                EffectStore.loadOnlineEffects();
                // load the saved favourites
                Cursor query = com.donkingliang.imagesingleselector.b.a.a(CameraPreviewActivity.this)
                        .getReadableDatabase().query("favorite_table", null, null, null, null, null, null, null);
                // The shared favourites list is emptied before it is refilled, so opening the
                // activity again does not duplicate entries.
                com.donkingliang.imagesingleselector.d.b.b.clear();
                if (query != null) {
                    // A null cursor skips loading and leaves the favourites list empty; the cursor
                    // is closed whenever it is not null.
                    if (query.getCount() > 0) {
                        while (query.moveToNext()) {
                            String string = query.getString(query.getColumnIndexOrThrow("favorite_path"));
                            long j9 = query.getLong(query.getColumnIndexOrThrow("favorite_time"));
                            long j10 = query.getLong(query.getColumnIndexOrThrow("favorite_duration"));
                            Image image = new Image();
                            image.a = string;
                            image.b = j9;
                            image.d = j10;
                            com.donkingliang.imagesingleselector.d.b.b.add(image);
                        }
                    }
                    query.close();
                }
            }
        }).start();
        // hide system UI
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Locks the activity to portrait; the layout and preview sizing below assume that
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(com.galaxy.a7.triple.camera.R.layout.camera_preview);
        this.previewFrame = (FrameLayout) this.findViewById(com.galaxy.a7.triple.camera.R.id.preview);
        this.glRootView = new GLRootView(this);
        previewFrame.addView(glRootView.getView());
        this.glRootView.setOnSpreadHeightListener(new GLRootView.OnSpreadHeightListener() {
            @Override
            public void onSpreadHeight(int i9) {
                // A spread of i9 pixels sets a left margin of -i9, shifting the preview that far
                // to the left; for example 120 gives a margin of -120.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) CameraPreviewActivity.this.previewFrame
                        .getLayoutParams();
                layoutParams.leftMargin = -i9;
                CameraPreviewActivity.this.previewFrame.setLayoutParams(layoutParams);
            }
        });
        stickerView = (StickerView) findViewById(com.galaxy.a7.triple.camera.R.id.sticker_view);
        stickerView.setOnDeleteSticker(new StickerView.OnDeleteStickerListener() {
            @Override
            public void onDeleteSticker() {
                // Deleting a sticker from the view also clears the highlighted item in the sticker
                // list.
                stickerAdapter.clearSelection();
            }
        });
        topBar = (LinearLayout) findViewById(com.galaxy.a7.triple.camera.R.id.top_bar);
        if (topBar != null) {
            topBar.setOnTouchListener(new TopBarTouchListener(this));
        }
        bottomBar = (RelativeLayout) findViewById(com.galaxy.a7.triple.camera.R.id.bottom_bar);
        bottomBar.setOnTouchListener(new BottomBarTouchListener(this));
        // Posted so the task runs after the bottom bar has been laid out and has a size.
        bottomBar.post(new BottomBarLayoutTask(this));
        // Duration 0 moves the effect panel one screen width to the right at once, placing it
        // fully off screen without an animation.
        findViewById(com.galaxy.a7.triple.camera.R.id.rl_effect).animate().setDuration(0L)
                .translationX(DisplayUtils.getScreenWidth(this));
        // keep the screen on
        WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.getWindow().setAttributes(attrs);
        cameraController = new CameraController(this, this.glRootView);
        this.glRender = cameraController.glRender;
        // Stores the first callback value in displayRotation and the second in filterPanelHeight,
        // in that order.
        cameraController.sizeListener = new CameraController.OnSizeChangeListener() {
            @Override
            public void onSizeChanged(int i9, int i10) {
                displayRotation = i9;
                filterPanelHeight = i10;
            }
        };
        this.captureAnimation = (CaptureAnimation) findViewById(
                com.galaxy.a7.triple.camera.R.id.capture_animation_view);
        this.beautyLayout = (LinearLayout) findViewById(com.galaxy.a7.triple.camera.R.id.beauty_layout);
        this.beautyPager = (ViewPager) findViewById(com.galaxy.a7.triple.camera.R.id.beauty_pager);
        this.smoothTab = (LinearLayout) findViewById(com.galaxy.a7.triple.camera.R.id.smooth);
        this.faceLiftTab = (LinearLayout) findViewById(com.galaxy.a7.triple.camera.R.id.face_lift);
        this.bigEyesTab = (LinearLayout) findViewById(com.galaxy.a7.triple.camera.R.id.big_eyes);
        this.skinPage = View.inflate(this, com.galaxy.a7.triple.camera.R.layout.skin_btn_layout, (ViewGroup) null);
        this.faceLiftPage = View.inflate(this, com.galaxy.a7.triple.camera.R.layout.facelift_btn_layout,
                (ViewGroup) null);
        this.bigEyesPage = View.inflate(this, com.galaxy.a7.triple.camera.R.layout.bigeyes_btn_layout,
                (ViewGroup) null);
        this.skinLevelNone = (FrameLayout) this.skinPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.skin_level_none);
        this.skinNoneIcon = (ImageView) this.skinPage.findViewById(com.galaxy.a7.triple.camera.R.id.skin_none_icon);
        this.skinLevel1Text = (TextView) this.skinPage.findViewById(com.galaxy.a7.triple.camera.R.id.skin_level_1);
        this.skinLevel2Text = (TextView) this.skinPage.findViewById(com.galaxy.a7.triple.camera.R.id.skin_level_2);
        this.skinLevel3Text = (TextView) this.skinPage.findViewById(com.galaxy.a7.triple.camera.R.id.skin_level_3);
        this.skinLevel4Text = (TextView) this.skinPage.findViewById(com.galaxy.a7.triple.camera.R.id.skin_level_4);
        this.skinLevel5Text = (TextView) this.skinPage.findViewById(com.galaxy.a7.triple.camera.R.id.skin_level_5);
        this.faceLiftLevelNone = (FrameLayout) this.faceLiftPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.facelift_level_none);
        this.faceLiftNoneIcon = (ImageView) this.faceLiftPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.facelift_none_icon);
        this.faceLiftLevel1Text = (TextView) this.faceLiftPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.facelift_level_1);
        this.faceLiftLevel2Text = (TextView) this.faceLiftPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.facelift_level_2);
        this.faceLiftLevel3Text = (TextView) this.faceLiftPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.facelift_level_3);
        this.faceLiftLevel4Text = (TextView) this.faceLiftPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.facelift_level_4);
        this.faceLiftLevel5Text = (TextView) this.faceLiftPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.facelift_level_5);
        this.bigEyesLevelNone = (FrameLayout) this.bigEyesPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.bigeyes_level_none);
        this.bigEyesNoneIcon = (ImageView) this.bigEyesPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.bigeyes_none_icon);
        this.bigEyesLevel1Text = (TextView) this.bigEyesPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.bigeyes_level_1);
        this.bigEyesLevel2Text = (TextView) this.bigEyesPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.bigeyes_level_2);
        this.bigEyesLevel3Text = (TextView) this.bigEyesPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.bigeyes_level_3);
        this.bigEyesLevel4Text = (TextView) this.bigEyesPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.bigeyes_level_4);
        this.bigEyesLevel5Text = (TextView) this.bigEyesPage
                .findViewById(com.galaxy.a7.triple.camera.R.id.bigeyes_level_5);
        this.smoothButton = (ImageView) findViewById(com.galaxy.a7.triple.camera.R.id.smooth_btn);
        this.faceLiftButton = (ImageView) findViewById(com.galaxy.a7.triple.camera.R.id.face_lift_btn);
        this.bigEyesButton = (ImageView) findViewById(com.galaxy.a7.triple.camera.R.id.big_eyes_btn);
        this.smoothText = (TextView) findViewById(com.galaxy.a7.triple.camera.R.id.smooth_text);
        this.faceLiftText = (TextView) findViewById(com.galaxy.a7.triple.camera.R.id.face_lift_text);
        this.bigEyesText = (TextView) findViewById(com.galaxy.a7.triple.camera.R.id.big_eyes_text);
        // Page order is skin, face lift, big eyes; the tab listeners and the page change listener
        // depend on these indices.
        this.beautyPages.add((View) this.skinPage);
        this.beautyPages.add((View) this.faceLiftPage);
        this.beautyPages.add((View) this.bigEyesPage);
        this.beautyPager.setAdapter(new ViewListPagerAdapter(this.beautyPages));
        this.smoothTab.setOnClickListener(new SmoothTabClickListener(this));
        this.faceLiftTab.setOnClickListener(new FaceLiftTabClickListener(this));
        this.bigEyesTab.setOnClickListener(new BigEyesTabClickListener(this));
        this.beautyPager.setOnPageChangeListener(new BeautyPageChangeListener(this));
        // Every level choice on all three pages is routed to this activity's onClick and told
        // apart by view id.
        this.skinLevelNone.setOnClickListener(this);
        this.skinLevel1Text.setOnClickListener(this);
        this.skinLevel2Text.setOnClickListener(this);
        this.skinLevel3Text.setOnClickListener(this);
        this.skinLevel4Text.setOnClickListener(this);
        this.skinLevel5Text.setOnClickListener(this);
        this.faceLiftLevelNone.setOnClickListener(this);
        this.faceLiftLevel1Text.setOnClickListener(this);
        this.faceLiftLevel2Text.setOnClickListener(this);
        this.faceLiftLevel3Text.setOnClickListener(this);
        this.faceLiftLevel4Text.setOnClickListener(this);
        this.faceLiftLevel5Text.setOnClickListener(this);
        this.bigEyesLevelNone.setOnClickListener(this);
        this.bigEyesLevel1Text.setOnClickListener(this);
        this.bigEyesLevel2Text.setOnClickListener(this);
        this.bigEyesLevel3Text.setOnClickListener(this);
        this.bigEyesLevel4Text.setOnClickListener(this);
        this.bigEyesLevel5Text.setOnClickListener(this);
        // init filter list
        filterList = (RecyclerView) findViewById(com.galaxy.a7.triple.camera.R.id.filter_list);
        // Two rows scrolling sideways; the adapter position of each filter equals its FilterType
        // ordinal because the list is built in declaration order.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(staggeredGridLayoutManager);
        List<FilterType> filters = new ArrayList<>();
        // Each filter is added in declaration order; adding or reordering FilterType values
        // changes positions in the list.
        for (int i = 0; i < FilterType.values().length; i++) {
            filters.add(FilterType.values()[i]);
        }
        filterAdapter = new FilterAdapter(this, filters);
        filterList.setAdapter(filterAdapter);
        filterAdapter.setOnFilterChangeListener(new FilterAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(FilterType filterType) {
                EventTracker.logEvent(CameraPreviewActivity.this, "main_click_filters_para",
                        FilterFactory2.getName(filterType));
                showFilterName(FilterFactory2.getName(filterType));
                glRender.setFilter(filterType);
                // With no filter the compare button stays visible only while an effect or beauty
                // setting is still active; the same three flags decide it in the effect listeners.
                if (filterType.equals(FilterType.NONE)) {
                    filterActive = false;
                    if (!effectActive && !beautyActive) {
                        compareButton.setVisibility(View.INVISIBLE);
                    }
                    removeFilterEffectText.setVisibility(View.INVISIBLE);
                    removeStickerEffectText.setVisibility(View.INVISIBLE);
                    filterButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.selector_filter);
                } else {
                    filterActive = true;
                    removeFilterEffectText.setVisibility(View.VISIBLE);
                    removeStickerEffectText.setVisibility(View.INVISIBLE);
                    filterButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.selector_filter_slt);
                    compareButton.setVisibility(View.VISIBLE);
                    // Every path that turns on a filter or effect calls resetHdrFilter.
                    resetHdrFilter();
                }
            }
        });
        this.beautyButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_beauty);
        beautyButton.setOnClickListener(new BeautyButtonClickListener(this));
        this.filterButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_filter);
        filterButton.setOnClickListener(new FilterButtonClickListener(this));
        this.stickerButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_sticker);
        stickerButton.setOnClickListener(new StickerButtonClickListener(this));
        this.switchCameraButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_switch_camera);
        // With only one camera the switch button is GONE, so it also takes no layout space.
        switchCameraButton.setVisibility(
                Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        switchCameraButton.setOnClickListener(new SwitchCameraClickListener(this));
        cameraController.stateListener = new CameraStateCallback(this);
        cameraController.captureListener = new CaptureStateCallback(this);
        this.flashButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_flash);
        flashButton.setOnClickListener(new FlashButtonClickListener(this));
        this.ledButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_led);
        ledButton.setOnClickListener(new LedButtonClickListener(this));
        // The same default-camera preference chooses flash or LED here and the beauty mode further
        // down; a missing value counts as the rear camera.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getString("preference_default_camera", "default_rear_camera")
                .equals("default_rear_camera")) {
            flashButton.setVisibility(View.VISIBLE);
            ledButton.setVisibility(View.INVISIBLE);
        } else {
            flashButton.setVisibility(View.INVISIBLE);
            ledButton.setVisibility(View.VISIBLE);
        }
        ratioButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_ratio);
        ratioButton.setOnClickListener(new RatioButtonClickListener(this));
        this.moreButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_more);
        moreButton.setOnClickListener(new MoreButtonClickListener(this));
        this.settingsButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_settings);
        settingsButton.setOnClickListener(new SettingsButtonClickListener(this));
        this.cancelProModeLayout = (RelativeLayout) findViewById(com.galaxy.a7.triple.camera.R.id.cancel_pro_mode);
        cancelProModeLayout.setOnClickListener(new CancelProModeClickListener(this));
        this.switchVideoButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_switch_video);
        switchVideoButton.setOnClickListener(new SwitchVideoClickListener(this));
        this.takePhotoButton = (TakePhotoButton) findViewById(com.galaxy.a7.triple.camera.R.id.tpb);
        takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
        this.takePhotoCountText = (TextView) findViewById(com.galaxy.a7.triple.camera.R.id.take_photo_count);
        takePhotoButton.setScrollListener(new TakePhotoScrollListener(this));
        takePhotoButton.setOnLongClickListener(new TakePhotoLongClickListener(this));
        takePhotoButton.setOnTouchListener(new TakePhotoTouchListener(this));
        this.removeFilterEffectText = (TextView) findViewById(com.galaxy.a7.triple.camera.R.id.remove_filter_effect);
        removeFilterEffectText.setOnClickListener(new RemoveFilterClickListener(this));
        this.removeStickerEffectText = (TextView) findViewById(com.galaxy.a7.triple.camera.R.id.remove_sticker_effect);
        removeStickerEffectText.setOnClickListener(new RemoveStickerClickListener(this));
        this.compareButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_compare);
        compareButton.setOnTouchListener(new CompareTouchListener(this));
        randomFilterButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_random_filter);
        randomFilterButton.setOnClickListener(new RandomFilterClickListener(this));
        this.floatingCameraButton = (FloatingCameraButton) findViewById(com.galaxy.a7.triple.camera.R.id.floating_camera_button);
        floatingCameraButton.setOnFloatingCBClickListener(new FloatingCameraClickListener(this));
        this.exposureLockButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.exposure_lock);
        exposureLockButton.setOnClickListener(new ExposureLockClickListener(this));
        // Both the video and the audio state must equal 1; if either differs, codecSupported is
        // false.
        this.codecSupported = CodecSupport.getVideoState() == 1 && CodecSupport.getAudioState() == 1;
        this.timeLapseNumberText = (TextView) findViewById(com.galaxy.a7.triple.camera.R.id.tv_frag_camera_time_lapse_number);
        // Runs once per install: the screen_shot folder is deleted on first launch and the flag is
        // then stored as false.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_first_enter_application",
                true)) {
            LocalEffectUpdater
                    .deleteDirectory(StoragePaths.getRootDir() + File.separator + "screen_shot");
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(
                    "is_first_enter_application", false).apply();
        }
        this.effectScrollView = (ScrollView) findViewById(com.galaxy.a7.triple.camera.R.id.effect_scrollview);

        effectList = (RecyclerView) findViewById(com.galaxy.a7.triple.camera.R.id.effect_list);
        // Five columns in a vertical grid; the online list below is set up the same way.
        final StaggeredGridLayoutManager effectLayoutManager = new StaggeredGridLayoutManager(5,
                StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public final boolean f() {
                return false;
            }
        };
        effectList.setLayoutManager(effectLayoutManager);
        beautyManager = new BeautyManager(CameraPreviewActivity.this, EffectStore.localEffects);
        effectList.setAdapter(beautyManager);

        beautyManager.setOnEffectChangeListener(new BeautyManager.OnEffectChangeListener() {
            @Override
            public void onEffectChanged(EffectStore.LocalEffect effectItem) {
                EventTracker.logEvent(CameraPreviewActivity.this,
                        "main_click_sticker_para",
                        String.valueOf(
                                EffectStore.localEffects.indexOf(effectItem)));
                CameraPreviewActivity.this
                        .sendBroadcast(new Intent(
                                "is_select_local_effect"));
                // Entry 0 of localEffects acts as the "no effect" item: choosing it clears the
                // effect state and the online selection instead of enabling a sticker.
                if (effectItem.equals(
                        EffectStore.localEffects.get(0))) {
                    effectActive = false;
                    if (!filterActive && !beautyActive) {
                        compareButton.setVisibility(View.INVISIBLE);
                    }
                    removeStickerEffectText.setVisibility(View.INVISIBLE);
                    removeFilterEffectText.setVisibility(View.INVISIBLE);
                    stickerButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.selector_sticker);
                    effectManager.clearSelection();
                } else {
                    effectActive = true;
                    onStickerEffectEnabled();
                    removeStickerEffectText.setVisibility(View.VISIBLE);
                    removeFilterEffectText.setVisibility(View.INVISIBLE);
                    compareButton.setVisibility(View.VISIBLE);
                    stickerButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.selector_sticker_slt);
                    resetHdrFilter();
                    // Entry 1 still counts as an active effect but skips onLocalEffectApplied;
                    // every other non-zero entry calls it.
                    if (!effectItem.equals(
                            EffectStore.localEffects.get(1))) {
                        onLocalEffectApplied();
                    }
                    resetFaceliftAndBigEyes();
                }
                // Runs for both branches, so selecting entry 0 also goes through applyLocalEffect.
                applyLocalEffect(effectItem);
            }
        });

        onlineEffectList = (RecyclerView) findViewById(com.galaxy.a7.triple.camera.R.id.online_effect_list);
        onlineEffectList.setHasFixedSize(true);
        final StaggeredGridLayoutManager onlineEffectListLayoutManager = new StaggeredGridLayoutManager(5,
                StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public final boolean f() {
                return false;
            }
        };
        onlineEffectList.setLayoutManager(onlineEffectListLayoutManager);
        effectListAdapter = new EffectListAdapter(this);
        onlineEffectList.setAdapter(effectListAdapter);
        effectListAdapter
                .setOnEffectChangeListener(new EffectListAdapter.OnEffectChangeListener() {
                    @Override
                    public void onEffectChanged(EffectStore.OnlineEffect effect) {
                        EventTracker
                                .logEvent(CameraPreviewActivity.this,
                                        "main_click_sticker_para",
                                        effect.name);
                        CameraPreviewActivity.this
                                .sendBroadcast(new Intent(
                                        "is_select_online_effect"));
                        effectActive = true;
                        onStickerEffectEnabled();
                        removeStickerEffectText.setVisibility(View.VISIBLE);
                        removeFilterEffectText.setVisibility(View.INVISIBLE);
                        applyOnlineEffect(effect);
                        compareButton.setVisibility(View.VISIBLE);
                        resetHdrFilter();
                        stickerButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.selector_sticker_slt);

                        effectManager.clearSelection();
                        resetFaceliftAndBigEyes();
                    }
                });
        effectManager = new EffectManager(this);
        effectManager.setOnEffectChangeListener(new EffectManager.OnEffectChangeListener() {
            @Override
            public void onEffectChanged(EffectStore.OnlineEffect e) {
                EventTracker.logEvent(CameraPreviewActivity.this, "main_click_sticker_para", e.name);
                CameraPreviewActivity.this.sendBroadcast(new Intent("is_select_online_effect"));
                effectActive = true;
                onStickerEffectEnabled();
                removeStickerEffectText.setVisibility(View.VISIBLE);
                removeFilterEffectText.setVisibility(View.INVISIBLE);
                applyOnlineEffect(e);
                compareButton.setVisibility(View.VISIBLE);
                resetHdrFilter();
                stickerButton.setImageResource(com.galaxy.a7.triple.camera.R.drawable.selector_sticker_slt);
                // Selecting from effectManager resets the other online list to -1, and the
                // effectListAdapter listener clears effectManager in turn, so at most one of the
                // two lists shows a selection.
                EffectListAdapter adapter = effectListAdapter;
                adapter.selectedPosition = -1;
                adapter.notifyDataSetChanged();
                resetFaceliftAndBigEyes();
            }
        });

        stickerList = (RecyclerView) findViewById(com.galaxy.a7.triple.camera.R.id.sticker_list);
        StaggeredGridLayoutManager stickerListLayoutManager = new StaggeredGridLayoutManager(5,
                StaggeredGridLayoutManager.VERTICAL);

        final List<String> stickerPaths = new ArrayList<>();
        String basePathA = "sticker" + File.separator + "A";
        String basePathB = "sticker" + File.separator + "B";
        String basePathC = "sticker" + File.separator + "C";
        List<String> iconPaths = new ArrayList<>();

        try {
            // The order C, then A, then B fixes the adapter positions; the click handler indexes
            // stickerPaths by position, so changing this order remaps every sticker.
            for (String fname : getAssets().list(basePathC)) {
                stickerPaths.add(basePathC + File.separator + fname);
                // Takes the first three characters of the asset file name, so each sticker file
                // name must be at least three characters long or substring throws.
                iconPaths.add(fname.substring(0, 3));
            }
            for (String fname : getAssets().list(basePathA)) {
                stickerPaths.add(basePathA + File.separator + fname);
                iconPaths.add(fname.substring(0, 3));
            }
            for (String fname : getAssets().list(basePathB)) {
                stickerPaths.add(basePathB + File.separator + fname);
                iconPaths.add(fname.substring(0, 3));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        stickerAdapter =
                new StickerAdapter(this, stickerPaths);
        // Asset stickers are the starting source, so a click before any tab is chosen decodes from
        // assets.
        stickerAdapter.useAssets = true;
        stickerList.setAdapter(stickerAdapter);
        stickerList.setLayoutManager(stickerListLayoutManager);

        stickerAdapter.setOnItemClickListener(
                new StickerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (stickerAdapter.useAssets) {
                            EventTracker.logEvent(CameraPreviewActivity.this,
                                    "main_click_sealsticker_para",
                                    String.valueOf(position));
                            StickerView stickerView =
                                    (StickerView) findViewById(com.galaxy.a7.triple.camera.R.id.sticker_view);
                            Bitmap stickerBitmap = null;
                            AssetManager am1 = getAssets();
                            try {
                                // The position is an index into stickerPaths, valid only while
                                // useAssets is true and the adapter is showing that same list.
                                InputStream is = am1.open(stickerPaths.get(position));
                                stickerBitmap = BitmapFactory.decodeStream(is);
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (stickerBitmap != null) {
                                stickerView.addSticker(stickerBitmap);
                            }
                        } else {
                            EventTracker.logEvent(CameraPreviewActivity.this,
                                    "main_click_sealsticker_para",
                                    String.valueOf(position));
                            StickerView stickerView =
                                    (StickerView) findViewById(com.galaxy.a7.triple.camera.R.id.sticker_view);
                            ArrayList<String> selectedImages = stickerAdapter.imagePaths;
                            // Guards against a position left over from a larger list or an empty
                            // folder; the second check alone already rules out the empty case.
                            if (selectedImages.size() > 0 && selectedImages.size() > position) {
                                Bitmap image = BitmapFactory
                                        .decodeFile(selectedImages.get(position));
                                if (image != null) {
                                    stickerView.addSticker(image);
                                }
                            }
                        }
                    }

                    @Override
                    public void onClear() {
                        // Clearing the list also removes every sticker placed on the sticker view.
                        stickerView.clearStickers();
                    }
                });

        this.stickerTabList = (RecyclerView) findViewById(com.galaxy.a7.triple.camera.R.id.sticker_tab_list);
        stickerTabAdapter = new StickerTabAdapter(this);
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(this);
        tabLayoutManager.a(0);

        stickerTabList.setLayoutManager(tabLayoutManager);
        stickerTabList.setAdapter(stickerTabAdapter);

        stickerTabAdapter
                .setOnItemClickListener(new StickerTabAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int btn, String folderPath) {
                        // Runs on every tab click, so after a gallery tab has been shown it also
                        // clears the adapter's image list; the branches below must refill or swap
                        // it before the list redraws.
                        galleryPaths.clear();

                        if (btn == 0) {
                            effectScrollView.setVisibility(View.VISIBLE);
                            effectList.setVisibility(View.VISIBLE);
                            onlineEffectList.setVisibility(View.VISIBLE);
                            filterList.setVisibility(View.INVISIBLE);
                            stickerList.setVisibility(View.INVISIBLE);
                            stickerTabList.setVisibility(View.VISIBLE);

                            // Tabs 0 and 1 share onlineEffectList and only swap its adapter, so
                            // switching tabs resets that list's scroll and item views.
                            onlineEffectList.setAdapter(effectListAdapter);
                        } else if (btn == 1) {
                            effectScrollView.setVisibility(View.VISIBLE);
                            onlineEffectList.setVisibility(View.VISIBLE);
                            filterList.setVisibility(View.INVISIBLE);
                            stickerList.setVisibility(View.INVISIBLE);
                            stickerTabList.setVisibility(View.VISIBLE);

                            effectList.setVisibility(View.GONE);
                            onlineEffectList.setAdapter(effectManager);
                        } else if (btn == 2) {
                            stickerAdapter.useAssets = true;
                            stickerAdapter.notifyDataSetChanged();
                            stickerList.setVisibility(View.VISIBLE);

                            effectScrollView.setVisibility(View.INVISIBLE);
                            effectList.setVisibility(View.INVISIBLE);
                            onlineEffectList.setVisibility(View.INVISIBLE);
                        } else {
                            stickerList.setVisibility(View.VISIBLE);

                            effectScrollView.setVisibility(View.INVISIBLE);
                            effectList.setVisibility(View.INVISIBLE);
                            onlineEffectList.setVisibility(View.INVISIBLE);

                            // A path that is missing or not a directory leaves galleryPaths empty,
                            // so the sticker list shows nothing.
                            galleryFolder = new File(folderPath);
                            if (galleryFolder != null && galleryFolder.exists()
                                    && galleryFolder.isDirectory()) {
                                File[] currentFolders = galleryFolder.listFiles();
                                if (currentFolders.length > 0) {
                                    for (File picFile : currentFolders) {
                                        String absPath = picFile.getAbsolutePath();
                                        galleryPaths.add(absPath);
                                    }
                                }
                            }

                            stickerAdapter.useAssets = false;
                            // This hands the adapter the same list object as galleryPaths, not a
                            // copy, so the galleryPaths.clear() at the top of every later tab
                            // click also empties the adapter's imagePaths until the folder is
                            // listed again.
                            stickerAdapter.imagePaths = galleryPaths;
                            stickerAdapter.notifyDataSetChanged();
                        }

                        // Positions refer to whichever list the adapter showed before, so the
                        // selection is cleared after every tab change.
                        stickerAdapter.clearSelection();
                    }
                });

        progressBar = (ProgressBar) findViewById(com.galaxy.a7.triple.camera.R.id.progress_bar);
        Context context = DebugContext.context;
        (ContextHolder.instance = new ContextHolder()).context = context;
        tracker = new DefaultTracker();
        tracker.setOptions(new TrackerOptions());
        // The sensor is created and enabled only once, so a second run of initViews does not
        // register a second orientation listener.
        if (this.orientationSensor == null) {
            this.orientationSensor = new OrientationSensor(this);
            OrientationSensor newSensor = this.orientationSensor;
            if (!newSensor.enabled) {
                newSensor.enabled = true;
                // The sensor is switched on only if it is not already enabled, setting mode 1 and
                // enabling the orientation listener.
                newSensor.mode = 1;
                newSensor.orientationListener.enable();
            }
        }
        this.beautyController = new FilterItemAdapter(this, this.glRender);
        FilterItemAdapter controller = this.beautyController;
        OrientationSensor sensor = this.orientationSensor;
        // The render gets the orientation sensor before configure runs on the next line.
        controller.glRender.orientationSensor = sensor;
        this.beautyController.glRender.configure(this.cameraController.cameraEngine.cameraParams,
                this.glRender.renderMode, false);
        // The background thread started above may not have loaded the effects yet. An empty or
        // null list falls back to a placeholder effect and triggers another load here on the UI
        // thread.
        if (EffectStore.localEffects != null && EffectStore.localEffects.size() > 0) {
            applyLocalEffect(EffectStore.localEffects.get(0));
        } else {
            // Placeholder effect used so the render always has an effect applied, even when no
            // local effects are loaded yet.
            applyLocalEffect(new EffectStore.LocalEffect("none", -1, "none", "passthrough"));
            EffectStore.loadLocalEffects();
            EffectStore.loadOnlineEffects();
        }
        if (this.beautyController != null && this.beautyController.glRender != null) {
            GLRender gLRender = this.beautyController.glRender;
            // Creation is done under glRender.lock so the engine is built once and another thread
            // holding the lock never sees it half set; an existing engine is left as it is.
            synchronized (gLRender.lock) {
                if (gLRender.effectEngine == null) {
                    gLRender.effectEngine = new EffectEngine(gLRender);
                    // Relies on DebugContext.context having been set at the start of initViews.
                    gLRender.effectEngine.init(DebugContext.context);
                }
            }
            // Applies the starting beautyLevel of 1 only when a render exists.
            this.beautyController.glRender.setBeautyLevel(beautyLevel);
        }

        moreRecycler = (RecyclerView) findViewById(com.galaxy.a7.triple.camera.R.id.rv_more);

        moreItems = new ArrayList<String>();
        // The grid, timer, shutter sound and mirror entries start from stored preferences; HDR,
        // pro, touch and vignette always start as off.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String gridValue = sharedPreferences.getString("preference_grid", "preference_grid_none");
        String timerValue = sharedPreferences.getString("preference_timer", "0");
        String shutter = "";
        if (sharedPreferences.getBoolean("preference_shutter_sound", false)) {
            shutter = "sound_on";
        } else {
            shutter = "sound_off";
        }
        String flip = "";
        if (sharedPreferences.getBoolean("preference_f_camera_mirror", true)) {
            flip = "mirror_on";
        } else {
            flip = "mirror_off";
        }

        moreItems.add("hdr_off");
        moreItems.add("pro_off");
        // Drops the first 11 characters, which is the length of "preference_"; for the default
        // "preference_grid_none" this yields "grid_none". A stored value shorter than 11
        // characters throws StringIndexOutOfBoundsException.
        moreItems.add(gridValue.substring(11, gridValue.length()));
        moreItems.add("touch_off");
        // A stored timer value of "3" yields "timer_3s"; the default "0" yields "timer_0s".
        moreItems.add("timer_" + timerValue + "s");
        moreItems.add(shutter);
        moreItems.add(flip);
        moreItems.add("vignette_off");

        moreAdapter = new MoreOptionAdapter(this, moreItems);
        LinearLayoutManager moreLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        moreRecycler.setLayoutManager(moreLayoutManager);
        moreRecycler.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(new MoreItemClickListener(this));

        // Runs StartupDelayRunnable 2000 ms later on the handler of the thread that runs
        // initViews.
        new Handler().postDelayed(new StartupDelayRunnable(this), 2000L);
        exposureSeekBar = (SeekBar) findViewById(com.galaxy.a7.triple.camera.R.id.sb_exposure);
        vignetteSeekBar = (SeekBar) findViewById(com.galaxy.a7.triple.camera.R.id.sb_vignette);
        // The vignette range is 0 to 10 and starts at 5, the midpoint.
        vignetteSeekBar.setMax(10);
        vignetteSeekBar.setProgress(5);
        vignetteSeekBar.setOnSeekBarChangeListener(new VignetteSeekBarListener(this));
        if (PreferenceManager.getDefaultSharedPreferences(this).getString(
                "preference_default_camera", "default_rear_camera")
                .equals("default_rear_camera")) {
            // The beauty mode follows the same rear or front default-camera choice as the flash
            // and LED buttons.
            applyBeautyMode(10003);
        } else {
            applyBeautyMode(10002);
        }
        this.galleryButton = (CircleImageView) findViewById(com.galaxy.a7.triple.camera.R.id.civ_gallery);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recording is stopped and the more button enabled before the gallery opens.
                stopRecording();
                enableMoreButton();
                openGallery();
            }
        });
        videoTimeLayout = (LinearLayout) findViewById(com.galaxy.a7.triple.camera.R.id.ll_video_time);
        videoTimeLayout.setVisibility(View.GONE);
        topPanel = findViewById(com.galaxy.a7.triple.camera.R.id.flash_top_view);
        bottomPanel = findViewById(com.galaxy.a7.triple.camera.R.id.flash_bottom_view);
        this.sceneLayout = (LinearLayout) this.findViewById(com.galaxy.a7.triple.camera.R.id.ll_scene);
        this.whiteBalanceLayout = (LinearLayout) this.findViewById(com.galaxy.a7.triple.camera.R.id.ll_white_balance);
        this.colorLayout = (LinearLayout) this.findViewById(com.galaxy.a7.triple.camera.R.id.ll_color);
        this.isoLayout = (LinearLayout) this.findViewById(com.galaxy.a7.triple.camera.R.id.ll_iso);
        this.exposureLayout = (LinearLayout) this.findViewById(com.galaxy.a7.triple.camera.R.id.ll_exposure);
        this.focusLayout = (LinearLayout) this.findViewById(com.galaxy.a7.triple.camera.R.id.ll_focus);
        this.isoText = (MarqueeTextView) findViewById(com.galaxy.a7.triple.camera.R.id.tv_iso);
        this.sceneText = (MarqueeTextView) findViewById(com.galaxy.a7.triple.camera.R.id.tv_scene);
        this.colorText = (MarqueeTextView) findViewById(com.galaxy.a7.triple.camera.R.id.tv_color);
        this.whiteBalanceText = (MarqueeTextView) findViewById(com.galaxy.a7.triple.camera.R.id.tv_white_balance);
        this.exposureText = (MarqueeTextView) findViewById(com.galaxy.a7.triple.camera.R.id.tv_exposure);
        this.focusText = (MarqueeTextView) findViewById(com.galaxy.a7.triple.camera.R.id.tv_focus);
        this.proModeNameText = (TextView) findViewById(com.galaxy.a7.triple.camera.R.id.pro_mode_name);

        sceneButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_scene);
        whiteBalanceButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_white_balance);
        colorButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_color);
        isoButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_iso);
        exposureButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_exposure);
        focusButton = (ImageButton) findViewById(com.galaxy.a7.triple.camera.R.id.ib_focus);

        // One editor is shared by all the pro-mode item listeners, so their edits go through a
        // single editor.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor spe = sp.edit();
        sceneRecycler = (RecyclerView) findViewById(com.galaxy.a7.triple.camera.R.id.rv_scene);
        sceneNames = new ArrayList<String>();
        sceneAdapter = new SceneAdapter(this, sceneNames);
        LinearLayoutManager sceneLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        sceneRecycler.setAdapter(sceneAdapter);
        sceneRecycler.setLayoutManager(sceneLayoutManager);
        sceneAdapter.setOnItemClickListener(new SceneItemClickListener(this, spe));
        sceneRecycler.setOnTouchListener(new SceneListTouchListener(this));
        whiteBalanceRecycler = (RecyclerView) findViewById(com.galaxy.a7.triple.camera.R.id.rv_white_balance);
        whiteBalanceNames = new ArrayList<String>();
        whiteBalanceAdapter = new WhiteBalanceAdapter(this, whiteBalanceNames);
        LinearLayoutManager whiteBalanceLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        whiteBalanceRecycler.setAdapter(whiteBalanceAdapter);
        whiteBalanceRecycler.setLayoutManager(whiteBalanceLayoutManager);
        whiteBalanceAdapter.setOnItemClickListener(new WhiteBalanceItemClickListener(this, spe));
        whiteBalanceRecycler.setOnTouchListener(new WhiteBalanceListTouchListener(this));
        colorRecycler = (RecyclerView) findViewById(com.galaxy.a7.triple.camera.R.id.rv_color);
        colorNames = new ArrayList<String>();
        colorAdapter = new ColorAdapter(this, colorNames);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorAdapter.setOnItemClickListener(new ColorItemClickListener(this, spe));
        colorRecycler.setOnTouchListener(new ColorListTouchListener(this));
        isoRecycler = (RecyclerView) findViewById(com.galaxy.a7.triple.camera.R.id.rv_iso);
        isoNames = new ArrayList<String>();
        isoAdapter = new IsoAdapter(this, isoNames);
        LinearLayoutManager isoLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        isoRecycler.setAdapter(isoAdapter);
        isoRecycler.setLayoutManager(isoLayoutManager);
        isoAdapter.setOnItemClickListener(new IsoItemClickListener(this, spe));
        isoRecycler.setOnTouchListener(new IsoListTouchListener(this));
        this.exposureBubbleSeekBar = (BubbleSeekBar) this.findViewById(com.galaxy.a7.triple.camera.R.id.bsb_exposure);
        focusRecycler = (RecyclerView) findViewById(com.galaxy.a7.triple.camera.R.id.rv_focus);
        focusNames = new ArrayList<String>();
        focusAdapter = new FocusAdapter(this, focusNames);
        LinearLayoutManager focusLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        focusRecycler.setAdapter(focusAdapter);
        focusRecycler.setLayoutManager(focusLayoutManager);
        focusAdapter.setOnItemClickListener(new FocusItemClickListener(this, spe));
        focusRecycler.setOnTouchListener(new FocusListTouchListener(this));
        this.sceneLayout.setOnClickListener(new SceneLayoutClickListener(this, sp));
        this.whiteBalanceLayout.setOnClickListener(new WhiteBalanceLayoutClickListener(this, sp));
        this.colorLayout.setOnClickListener(new ColorLayoutClickListener(this, sp));
        this.isoLayout.setOnClickListener(new IsoLayoutClickListener(this, sp));
        this.exposureLayout.setOnClickListener(new ExposureLayoutClickListener(this));
        this.focusLayout.setOnClickListener(new FocusLayoutClickListener(this, sp));
    }
}
