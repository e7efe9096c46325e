/*
 * Lays out the store screen as a vertical column: a 56 dp Toolbar in the primary color showing the
 * title, then a three-column GridView of AppView cells. The constructors build nothing.
 * initWithStoreOptions must be called once before addApps, because init reads mStoreOptions and
 * creates mAdapter.
 */
package com.jalbenex.adx.store;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalbenex.adx.commons.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreView extends LinearLayout {

    /**
     * With three columns, seven apps fill two full rows plus a third row holding a single cell.
     */
    private int mNumberColumn = 3;
    private int mColorPrimary = Color.GREEN;
    /**
     * Created once and never reassigned, because the adapter keeps a reference to this very list.
     */
    private List<AppMonster> mAppsMonster = new ArrayList<>();
    private Toolbar mToolbar;
    private GridView mGridView;
    private AppAdapter mAdapter;
    private OnRefreshListener mOnRefreshListener;
    private StoreOptions mStoreOptions;

    public StoreView(Context context) {
        super(context);
    }

    public StoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWithStoreOptions(StoreOptions storeOptions) {
        this.mStoreOptions = storeOptions;
        init();
    }

    /**
     * Adds children without removing any, so it runs once per view through initWithStoreOptions.
     */
    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        mToolbar = new Toolbar(getContext());
        mToolbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(getContext(), 56)));
        mToolbar.setBackgroundColor(mStoreOptions.getColorPrimary());
        mToolbar.setText(mStoreOptions.getTitle());
        addView(mToolbar);

        mGridView = new GridView(getContext());
        mGridView.setPadding(ResourceUtils.dpToPx(getContext(), 10), ResourceUtils.dpToPx(getContext(), 10), ResourceUtils.dpToPx(getContext(), 10), ResourceUtils.dpToPx(getContext(), 10));
        // With clipToPadding off, cells scroll through the 10 dp padding instead of being cut off
        // at its edge.
        mGridView.setClipToPadding(false);
        mGridView.setNumColumns(mNumberColumn);
        mGridView.setHorizontalSpacing(ResourceUtils.dpToPx(getContext(), 16));
        mGridView.setVerticalSpacing(ResourceUtils.dpToPx(getContext(), 16));
        mGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter holds mAppsMonster itself, so addApps only has to fill it and notify.
        mAdapter = new AppAdapter(mAppsMonster);
        mGridView.setAdapter(mAdapter);

        addView(mGridView);
    }

    public void addApps(List<AppMonster> apps) {
        // Each load brings the whole list, so it replaces what the grid showed.
        mAppsMonster.clear();
        mAppsMonster.addAll(apps);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the listener; StoreActivity passes itself here.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mOnRefreshListener = listener;
    }

    public void setColorPrimary(int color) {
        mColorPrimary = color;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

}
