/*
 * Builds the order list screen: four tabs in a ViewPager, each paired with an OrderListFragment
 * that is told which order type to list. An optional intent extra picks the opening tab by mapping
 * the order type to its page.
 */
package com.quavevex.racoonkitchen.module.shop;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.quavevex.racoonkitchen.R;

import com.quavevex.racoonkitchen.module.shop.order.OrderListFragment;
import app.ui.BaseActivity;
import app.ui.TabPagerAdapter;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order);

        tabLayout = findViewById(R.id.tab_pager);
        viewPager = findViewById(R.id.vp_orders);

        FrameLayout layout = findViewById(R.id.layout_topbar);

        // Top padding equal to the status bar height keeps the top bar's content clear of it.
        int statusbarHeight = StatusBarUtils.getStatusBarHeight(this);
        layout.setPadding(0, statusbarHeight, 0, 0);

        List<Fragment> fragmentList = new ArrayList<>();

        String[] titles = {"待付款", "已付款", "已完成", "已取消"};
        // Type 2 has no tab, so a tab's index equals its type for types 0 and 1 and is one less
        // for types 3 and 4.
        int[] types = {0, 1, 3, 4};
        for (int i = 0; i < titles.length; ++i) {
            TabLayout.Tab tab = tabLayout.newTab();

            tab.setText(titles[i]);

            tabLayout.addTab(tab);

            OrderListFragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("orderType", types[i]);
            fragment.setArguments(bundle);

            fragmentList.add(fragment);
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.titles = titles;
        pagerAdapter.fragments = fragmentList;

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        // Maps the requested type to its page: 0 and 1 map to themselves, 3 to page 2 and 4 to
        // page 3. The default of -1, used when the extra is missing, keeps the first page.
        int orderType = getIntent().getIntExtra("EXTRA_ORDER_TYPE", -1);
        if (orderType != -1) {
            if (orderType == 0 || orderType == 1) {
                viewPager.setCurrentItem(orderType);
            } else {
                viewPager.setCurrentItem(orderType - 1);
            }
        }
    }

    public void clickBack(View view) {
        finish();
    }
}
