/*
 * Checks the camera screen's RecyclerView adapters: scene, focus, colour, more-options, filter,
 * sticker and effect lists. Each test builds an adapter over a plain list, lays it out in a real
 * RecyclerView at a fixed 1080 by 4000 size so view holders exist, taps items with performClick
 * and records listener calls in the shared events list or a local one. Selection is read back
 * through the adapters' selectedPosition fields, and shown labels through the bound TextViews.
 */
package com.camera.function.main.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.camera.function.main.effect.BeautyManager;
import com.camera.function.main.effect.resource.EffectList;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.ui.FilterAdapter;
import com.camera.function.main.ui.StickerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The camera screen's lists: a tap selects the item and tells the screen which one. */
@RunWith(RobolectricTestRunner.class)
public class AdapterSelectionTest {
    private Application app;
    /**
     * JUnit makes a fresh instance for each test method, so every test starts with an empty events
     * list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        // The one-argument form stacks items vertically; the filter, sticker and effect tests use
        // it.
        return show(adapter, LinearLayoutManager.VERTICAL);
    }

    /** Lays the list out as the screen does: the option rows scroll sideways. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter, int orientation) {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app, orientation, false));
        list.setAdapter(adapter);
        // An exact 1080 by 4000 measure and a matching layout make the LayoutManager create and
        // bind holders, so findViewHolderForAdapterPosition returns them for on-screen positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private void tap(RecyclerView list, int position) {
        // A position with no laid-out holder gives null here and the click throws
        // NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Measuring and laying out again after the click applies any notify calls the click made,
        // so later lookups read the updated holder text and colour.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void optionListFilledLaterReportsThePickedPositionAndHighlightsIt() {
        List<String> names = new ArrayList<>();
        // The adapter gets the list object itself while it is still empty; the test relies on the
        // adapter reading this same list, since the names are added only after construction.
        SceneAdapter adapter = new SceneAdapter(app, names);
        adapter.setOnItemClickListener(new SceneAdapter.SceneSelectListener() {
            @Override
            public void onSceneSelected(int position) {
                events.add("scene " + position);
            }
        });
        names.addAll(Arrays.asList("auto", "night", "cloudy-daylight"));
        adapter.notifyDataSetChanged();
        RecyclerView list = show(adapter, LinearLayoutManager.HORIZONTAL);
        tap(list, 2);
        assertEquals(Arrays.asList("scene 2"), events);
        assertEquals(2, adapter.selectedPosition);
        TextView picked = (TextView) list.findViewHolderForAdapterPosition(2).itemView;
        // The raw value cloudy-daylight is shown as Cloudy daylight, and the selected row's text
        // takes the primary colour.
        assertEquals("Cloudy daylight", picked.getText().toString());
        assertEquals(app.getResources().getColor(com.galaxy.a7.triple.camera.R.color.primary_color),
                picked.getCurrentTextColor());
    }

    @Test
    public void focusAndColourListsShowTheirValuesAsTheMenusDo() {
        // Each list holds raw camera values and shows them as labels:
        // focus_mode_continuous-picture as Continuous picture and none as Standard.
        RecyclerView focus = show(new FocusAdapter(app, Arrays.asList("focus_mode_continuous-picture")), LinearLayoutManager.HORIZONTAL);
        assertEquals("Continuous picture",
                ((TextView) focus.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        RecyclerView color = show(new ColorAdapter(app, Arrays.asList("none", "mono")), LinearLayoutManager.HORIZONTAL);
        assertEquals("Standard", ((TextView) color.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }

    @Test
    public void moreMenuReportsTheSlotTapped() {
        // Wrapped in a new ArrayList, which, unlike the fixed-size Arrays.asList view, can be
        // resized.
        MoreOptionAdapter adapter = new MoreOptionAdapter(app,
                new ArrayList<>(Arrays.asList("hdr_off", "pro_off", "grid_none", "touch_off")));
        adapter.setOnItemClickListener(new MoreOptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                events.add("more " + position);
            }
        });
        // The fourth slot, touch_off, is tapped, and the listener receives position 3.
        tap(show(adapter, LinearLayoutManager.HORIZONTAL), 3);
        assertEquals(Arrays.asList("more 3"), events);
    }

    @Test
    public void filterTapTellsTheFilterButMovingTheHighlightDoesNot() {
        final List<FilterType> picked = new ArrayList<>();
        // Every FilterType is listed in declaration order, so list position 1 is
        // FilterType.values()[1].
        FilterAdapter adapter = new FilterAdapter(app, Arrays.asList(FilterType.values()));
        adapter.setOnFilterChangeListener(new FilterAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(FilterType filterType) {
                picked.add(filterType);
            }
        });
        RecyclerView list = show(adapter);
        tap(list, 1);
        assertEquals(Arrays.asList(FilterType.values()[1]), picked);
        assertEquals(1, adapter.selectedPosition);
        // Moving the highlight in code changes selectedPosition without calling onFilterChanged,
        // so picked still holds one entry.
        adapter.setSelectedPosition(3);
        assertEquals(3, adapter.selectedPosition);
        assertEquals(1, picked.size());
    }

    @Test
    public void stickerTapsSelectThenClearAndFollowTheSource() throws Exception {
        File file = new File(app.getFilesDir(), "s.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 8 by 8 PNG into the app's files directory for the file-path case tested at
            // the end.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerAdapter adapter = new StickerAdapter(app, Arrays.asList("sticker/A/a01.png", "sticker/B/b01.png"));
        // With useAssets set, the adapter works from the two asset paths given at construction, so
        // its count is 2.
        adapter.useAssets = true;
        adapter.setOnItemClickListener(new StickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                events.add("sticker " + position);
            }

            @Override
            public void onClear() {
                events.add("clear");
            }
        });
        RecyclerView list = show(adapter);
        assertEquals(2, adapter.getItemCount());
        // Two taps on the same item select it and then clear it: the second tap calls onClear
        // instead of onItemClick, and a tap on another item selects again.
        tap(list, 1);
        tap(list, 1);
        tap(list, 0);
        assertEquals(Arrays.asList("sticker 1", "clear", "sticker 0"), events);
        // With useAssets off, one path added to imagePaths and then clearSelection give a count of
        // 1, so the count follows imagePaths in this mode.
        adapter.useAssets = false;
        adapter.imagePaths.add(file.getAbsolutePath());
        adapter.clearSelection();
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void localEffectTapReportsTheEffectAndClearDropsTheSelection() {
        // initEffects fills the static EffectList.effects list, which must happen before the
        // adapter is built over it.
        EffectList.initEffects();
        final List<EffectList.EffectItem> picked = new ArrayList<>();
        BeautyManager adapter = new BeautyManager(app, EffectList.effects);
        adapter.setOnEffectChangeListener(new BeautyManager.OnEffectChangeListener() {
            @Override
            public void onEffectChanged(EffectList.EffectItem effect) {
                picked.add(effect);
            }
        });
        tap(show(adapter), 2);
        assertEquals(Arrays.asList(EffectList.effects.get(2)), picked);
        assertEquals(2, adapter.selectedPosition);
        // clear sets selectedPosition to -1, a value no list position can take.
        adapter.clear();
        assertEquals(-1, adapter.selectedPosition);
    }
}
