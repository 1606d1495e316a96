/* Stand-in for the design library's tab strip for a ViewPager. */
package com.fenvolin.lib.design.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per page (a TextView with id android.R.id.text1, or the view a TabViewProvider makes),
 * the current one selected. tabMode 1 shares the width equally among the tabs; 0 lets them scroll.
 */
public class TabSlidingLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(View tab, int position);

        void onTabUnselected(View tab, int position);

        void onTabReselected(View tab, int position);
    }

    public interface TabViewProvider {
        View createTabView(LayoutInflater inflater, ViewGroup parent, int position);
    }

    private final LinearLayout strip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final ColorStateList tabTextColors = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFFC60A1E, 0xFF404040});
    private TabViewProvider tabViewProvider;
    private ViewPager viewPager;
    private int tabMode = MODE_SCROLLABLE;
    private int selected = -1;

    public TabSlidingLayout(Context context) {
        this(context, null);
    }

    public TabSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ColorStateList getTabTextColors() {
        return tabTextColors;
    }

    public int getTabMode() {
        return tabMode;
    }

    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
        setFillViewport(tabMode == MODE_FIXED);
        populate();
    }

    public void setTabViewProvider(TabViewProvider provider) {
        this.tabViewProvider = provider;
        populate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        populate();
    }

    private void populate() {
        strip.removeAllViews();
        selected = -1;
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = tabViewProvider != null ? tabViewProvider.createTabView(inflater, strip, i) : null;
            if (tab == null) {
                tab = defaultTab(adapter.getPageTitle(i));
            }
            LinearLayout.LayoutParams lp = tabMode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selected) {
                        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                            listener.onTabReselected(v, position);
                        }
                    } else {
                        viewPager.setCurrentItem(position);
                        select(position);
                    }
                }
            });
            strip.addView(tab, lp);
        }
        select(viewPager.getCurrentItem());
    }

    private View defaultTab(CharSequence title) {
        TextView text = new TextView(getContext());
        text.setId(android.R.id.text1);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(tabTextColors);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, 0, padding, 0);
        text.setText(title);
        return text;
    }

    private void select(int position) {
        if (position == selected || position < 0 || position >= strip.getChildCount()) {
            return;
        }
        int previous = selected;
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (previous >= 0) {
                listener.onTabUnselected(strip.getChildAt(previous), previous);
            }
            listener.onTabSelected(strip.getChildAt(position), position);
        }
    }
}
