/*
 * Shows four tabs of relatives: the first page is a BuddyFragment, and the next three are
 * BuddyListFragments given the levels 1, 2 and 3. Titles and fragments are matched by index
 * through TabPagerAdapter. A scan result that returns with request code 256 is parsed as
 * "key=number", and the number is passed to the first fragment's bindSuperior.
 */
package com.quavevex.racoonkitchen.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.quavevex.racoonkitchen.R;

import android.support.v4.app.Fragment;

import app.mine.BuddyFragment;
import app.mine.BuddyListFragment;
import app.ui.BaseActivity;
import app.ui.TabPagerAdapter;
import common.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的亲友”主界面
 */
public class BuddyActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public TabPagerAdapter pagerAdapter;
    /**
     * The order matters: index 0 is the superior page and indexes 1 to 3 are the levels, matching
     * the order of the fragments list.
     */
    public String[] titles = new String[]{"上级", "一级", "二级", "三级"};
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_buddy);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        // One tab is made for each title, so the tab count follows the length of titles.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }

        // Must stay at index 0, because onActivityResult casts fragments.get(0) to BuddyFragment.
        BuddyFragment fragment0 = new BuddyFragment();
        fragments.add(fragment0);

        // i runs from 1 to 3, so each list fragment gets "level" equal to its tab index, for
        // example tab "二级" at index 2 gets level 2.
        for (int i = 1; i <= 3; i++) {
            BuddyListFragment fragment = new BuddyListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("level", i);
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.titles = titles;
        pagerAdapter.fragments = fragments;
        viewPager.setAdapter(pagerAdapter);

        // Links tab selection and page swiping, with titles supplied by the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 256 with a returned intent is handled; a null intent, such as one from
        // a cancelled scan, is ignored.
        if (requestCode == 256 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }

            // 1: 扫码成功，2: 扫码失败
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // A result without "=" cannot carry an id and is rejected at once.
                if (TextUtils.isEmpty(result) || !result.contains("="))
                    ActivityUtils.showToast("二维码无效");
                else {
                    // For example "uid=42" splits into ["uid","42"] and binds id 42; "a=b=c" gives
                    // three parts and "uid=" gives one part, because trailing empty strings are
                    // dropped, and both are skipped with no toast.
                    String[] parts = result.split("=");
                    if (parts != null && parts.length == 2) {
                        try {
                            // A part that is not a number, such as "uid=abc", throws
                            // NumberFormatException and shows the invalid-code toast.
                            int id = Integer.parseInt(parts[1]);
                            ((BuddyFragment) fragments.get(0)).bindSuperior(id);
                        } catch (NumberFormatException e) {
                            ActivityUtils.showToast("二维码无效");
                        }
                    }
                }
            } else if (bundle.getInt("result_type") == 2) {
                // result_type 2 means the scan failed, and any other value is ignored.
                ActivityUtils.showToast("二维码解析失败，请重试");
            }
        }
    }
}
