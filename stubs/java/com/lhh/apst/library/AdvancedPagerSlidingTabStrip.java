package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stand-in for the AdvancedPagerSlidingTabStrip library (com.lhh.apst), which no registry serves.
 * A row of icon tabs bound to a ViewPager: one tab per page, a tap selects its page, and the
 * selected page's tab shows its selected icon. Only the members the app calls, under the names it
 * calls them.
 */
public class AdvancedPagerSlidingTabStrip extends LinearLayout {

    /** Icons of a pager adapter: the selected icon, the normal one and the icon bounds. */
    public interface IconTabProvider {
        Object getPageSelectIcon(int position);

        Object getPageIcon(int position);

        Rect getPageIconBounds();
    }

    private ViewPager pager;

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            if (adapter instanceof IconTabProvider) {
                Rect bounds = ((IconTabProvider) adapter).getPageIconBounds();
                if (bounds != null) {
                    icon.setLayoutParams(new LayoutParams(bounds.width(), bounds.height()));
                }
            }
            tab.addView(icon);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIcons();
            }
        });
        updateIcons();
    }

    private void updateIcons() {
        PagerAdapter adapter = pager.getAdapter();
        if (!(adapter instanceof IconTabProvider)) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            Object icon = i == pager.getCurrentItem() ? ((IconTabProvider) adapter).getPageSelectIcon(i) : ((IconTabProvider) adapter).getPageIcon(i);
            ImageView view = (ImageView) ((LinearLayout) getChildAt(i)).getChildAt(0);
            if (icon instanceof Integer) {
                view.setImageResource((Integer) icon);
            }
            view.setSelected(i == pager.getCurrentItem());
        }
    }
}
