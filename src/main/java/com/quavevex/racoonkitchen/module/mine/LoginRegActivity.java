/*
 * Shows register and login as two tabs over a ViewPager. It can open directly on either page
 * through the EXTRA_TYPE intent extra.
 */
package com.quavevex.racoonkitchen.module.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import android.support.v4.app.Fragment;

import com.quavevex.racoonkitchen.R;

import app.mine.LoginFragment;
import app.mine.RegisterFragment;
import app.ui.BaseActivity;
import app.ui.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoginRegActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Index 0 is register and 1 is login, matching the fragment order in onCreate and the page
     * index that EXTRA_TYPE selects.
     */
    public String[] titles = {"注册", "登录"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_home);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        for (String title : titles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RegisterFragment());
        fragments.add(new LoginFragment());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.titles = titles;
        pagerAdapter.fragments = fragments;
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // A missing extra reads as -1 and keeps the default first page, register; a value of 1
        // opens login.
        int type = getIntent().getIntExtra("EXTRA_TYPE", -1);
        if (type == -1) {
            return;
        }
        viewPager.setCurrentItem(type);
    }
}
