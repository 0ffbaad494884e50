/*
 * Recipe home page with two tabs over a pager of list fragments, above a header view that loads
 * banner and top-10 data. Between initView and onDestroy, the fragment observes RefreshObservable
 * and asks the header to reload on each notification. The same titles array names the tabs and is
 * handed to the pager adapter, and the page opens on the second tab.
 */
package app.cookbook.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import android.support.v4.app.Fragment;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.view.CookbookHomeHeaderView;

import app.cookbook.detail.CookbookListFragment;
import app.cookbook.detail.CookbookListFragment2;
import app.observer.ObservableRegistry;
import app.observer.RefreshObservable;
import app.ui.BaseFragment;
import app.ui.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 菜谱首页
 */

public class CookbookHomeFragment extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Shared by the tab loop and the pager adapter. Its order must match the fragments list below.
     */
    public String[] titles = {"关注", "推荐"};
    public CookbookHomeHeaderView headerView;

    @Override
    public int getLayoutId() {
        return R.layout.cookbook_fragment_home;
    }

    @Override
    public void initView(View view) {
        // This fragment is registered here and removed in onDestroy(). While registered, each
        // RefreshObservable notification reloads the header data.
        ObservableRegistry.getInstance().getObservable(RefreshObservable.class).addObserver(this);

        tabLayout = view.findViewById(R.id.cookbook_fragment_home_tab_layout);
        viewPager = view.findViewById(R.id.cookbook_fragment_home_view_pager);

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }

        // The order must match titles: index 0 is CookbookListFragment2 (followed cooks' dishes)
        // under "关注", and index 1 is CookbookListFragment (recommended dishes) under "推荐".
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CookbookListFragment2());
        fragments.add(new CookbookListFragment());

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.titles = titles;
        pagerAdapter.fragments = fragments;
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on index 1, the "推荐" tab, instead of the first tab.
        viewPager.setCurrentItem(1);
        headerView = view.findViewById(R.id.cookbook_header_view);
        headerView.getBannerList();
        headerView.getTop10Goods();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy() so notifications stop reaching this fragment once it is
        // torn down.
        ObservableRegistry.getInstance().getObservable(RefreshObservable.class).deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof RefreshObservable) {
            // The observer is registered at the top of initView, before headerView is assigned, so
            // a notification in that window finds it null.
            if (headerView != null) {
                headerView.getBannerList();
                headerView.getTop10Goods();
            }
        }
    }
}
