/*
 * Bottom tab bar with five Tabbar children. tabHidden is hidden and left out of tabs, so positions
 * 0 to 3 mean home, category, cart and mine. A tab click and setTabSelected both clear every tab
 * in tabs, select one tab and report its position to callback. The order of tabs and the order
 * hard-coded in onClick must match, or a reported position will point to the wrong tab.
 */
package com.quavevex.racoonkitchen.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quavevex.racoonkitchen.R;

import java.util.ArrayList;
import java.util.List;

public class TabbarLayout extends LinearLayout implements View.OnClickListener {
    public Tabbar tabHome;
    public Tabbar tabCategory;
    public Tabbar tabHidden;
    public Tabbar tabCart;
    public Tabbar tabMine;

    /**
     * Index in this list is the tab position used by setTabSelected.
     */
    public List<Tabbar> tabs = new ArrayList<>();

    public TabbarLayout(Context context) {
        this(context, null);
    }

    public TabbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(getContext(), R.layout.layout_tab_bottom, this);
        tabHome = findViewById(R.id.tab_home);
        tabCategory = findViewById(R.id.tab_category);
        tabHidden = findViewById(R.id.tab_hidden);
        tabHidden.setVisibility(GONE);
        tabCart = findViewById(R.id.tab_cart);
        tabMine = findViewById(R.id.tab_mine);

        // tabHidden is not added, so it gets content below but no click listener and is never
        // cleared or selected here.
        tabs.add(tabHome);
        tabs.add(tabCategory);
        tabs.add(tabCart);
        tabs.add(tabMine);
        tabHome.setContent(R.drawable.tab_selector_home, R.string.tab_home);
        tabCategory.setContent(R.drawable.tab_selector_category, R.string.tab_category);
        tabHidden.setContent(R.drawable.tab_selector_hidden, R.string.tab_hidden);
        tabCart.setContent(R.drawable.tab_selector_cart, R.string.tab_cart);
        tabMine.setContent(R.drawable.tab_selector_mine, R.string.tab_mine);
        for (Tabbar tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    public final void clearSelection() {
        for (Tabbar tab : tabs) {
            tab.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four tabs in tabs register this listener, so a click reaching here yields 0 to
        // 3; -1 remains for any other view passed in.
        int position = -1;
        if (v == tabHome) {
            position = 0;
        } else if (v == tabCategory) {
            position = 1;
        } else if (v == tabCart) {
            position = 2;
        } else if (v == tabMine) {
            position = 3;
        }

        // The selection is redrawn and the callback fires even when the clicked tab was already
        // selected.
        clearSelection();

        if (v instanceof Tabbar) {
            v.setSelected(true);
        }

        if (callback != null) {
            callback.onTabSelected(position);
        }
    }

    /**
     * position must be 0 to 3, or tabs.get throws IndexOutOfBoundsException; it reports to
     * callback just as a click does.
     */
    public void setTabSelected(int position) {
        clearSelection();
        tabs.get(position).setSelected(true);
        if (callback != null) {
            callback.onTabSelected(position);
        }
    }

    /**
     * Optional; when null, the selection still changes but no position is reported.
     */
    public TabbarLayout.OnTabSelectedListener callback;

    public void setCallback(OnTabSelectedListener callback) {
        this.callback = callback;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
