/*
 * Hosts two swipeable tabs, points and commission, each backed by its own fragment through
 * TabPagerAdapter. The title bar is padded by the status bar height so its content sits below the
 * status bar.
 */
package com.quavevex.racoonkitchen.module.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import android.support.v4.app.Fragment;

import com.quavevex.racoonkitchen.R;

import app.mine.CommissionFragment;
import app.mine.IntegralFragment;
import app.ui.BaseActivity;
import app.ui.TabPagerAdapter;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegrationActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_integration);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);

        FrameLayout titleLayout = findViewById(R.id.title_layout);
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        titleLayout.setPadding(0, statusHeight, 0, 0);

        // Titles and fragments are paired by index, so both lists must keep the same order and
        // length.
        String[] titles = new String[] { "积分", "佣金" };
        final List<Fragment> fragmentList = new ArrayList<>();
        for (String title : titles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }
        fragmentList.add(new IntegralFragment());
        fragmentList.add(new CommissionFragment());

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.titles = titles;
        pagerAdapter.fragments = fragmentList;
        viewPager.setAdapter(pagerAdapter);
        // Links tab clicks and page swipes so the selected tab and the visible page stay in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Takes a View so it fits the signature of a layout click handler; it only closes the screen.
     */
    public void clickBack(View view) {
        finish();
    }
}
