/*
 * Builds the Garnenex home screen: a three-tab pager, a header avatar, and buttons that open the
 * nearby screen and the new-post screen. initView adds tabs from tabTitles, hands the same array
 * and a parallel list of fragments to TabPagerAdapter, and then links the TabLayout to the pager.
 * The fragment observes UserObservable from initView until onDestroyView. During that time, update
 * switches the header avatar between the user's icon and a default image.
 */
package app.garnenex;

import android.support.design.widget.TabLayout;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.garnenex.GarnenexAddActivity;
import com.quavevex.racoonkitchen.module.garnenex.GarnenexNearbyActivity;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import app.ui.BaseFragment;
import app.ui.TabPagerAdapter;
import app.garnenex.ui.GarnenexListFragment;
import app.garnenex.ui.NearByUserFragment;
import app.garnenex.ui.FocusedShareFragment;
import common.util.ActivityUtils;
import app.core.UserSession;
import app.observer.ObservableRegistry;
import app.observer.UserObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class GarnenexTabFragment extends BaseFragment {

    /**
     * Tab labels in pager order; keep the length equal to the fragment list built in initView.
     */
    public String[] tabTitles = {"推荐", "关注", "附近的浣熊"};

    public TabLayout tabLayout;

    public ImageView avatarView;

    @Override
    public void initView(View root) {
        // Registered here and removed in onDestroyView(); keep the two paired so no updates reach a
        // gone fragment.
        ObservableRegistry.getInstance().getObservable(UserObservable.class).addObserver(this);

        tabLayout = root.findViewById(R.id.tab_layout);

        viewPager = root.findViewById(R.id.view_pager);
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }

        // Order must match tabTitles: GarnenexListFragment, FocusedShareFragment,
        // NearByUserFragment.
        List<Fragment> list = new ArrayList<>();
        recommendFragment = new GarnenexListFragment();
        followFragment = new FocusedShareFragment();
        nearbyFragment = new NearByUserFragment();
        list.add(recommendFragment);
        list.add(followFragment);
        list.add(nearbyFragment);
        // The child fragment manager ties the three pages to this fragment's own lifecycle.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.titles = tabTitles;
        pagerAdapter.fragments = list;
        viewPager.setAdapter(pagerAdapter);

        // Keeps swipes and tab taps in step; TabLayout also fills its tabs from the pager
        // adapter's page titles here.
        tabLayout.setupWithViewPager(viewPager);

        avatarView = root.findViewById(R.id.avartar_bg);
        // A logged-in user with a non-null User gets their icon with a fixed thumbnail query
        // appended, and a logged-out user gets the default header drawable. When logged in with a
        // null User, the view keeps whatever the layout set.
        if (UserSession.instance.isLoggedIn()) {
            User user = UserSession.instance.getUser();
            if (user != null) {
                ActivityUtils.loadAvatar(getContext(), avatarView, String.format("%s%s", user.icon, "?imageMogr2/thumbnail/720x"));
            }
        } else {
            avatarView.setImageResource(R.drawable.mine_header_bg);
        }

        // The header's entries: nearby users, and a new post.
        root.findViewById(R.id.garnenex_nearby_entry).setOnClickListener(v -> startActivity(new Intent(getContext(), GarnenexNearbyActivity.class)));
        root.findViewById(R.id.garnenex_create_btn_publish).setOnClickListener(v -> startActivity(new Intent(getContext(), GarnenexAddActivity.class)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_garnenex;
    }

    /**
     * Assigned in initView and null before it runs.
     */
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public GarnenexListFragment recommendFragment;
    public NearByUserFragment nearbyFragment;
    public FocusedShareFragment followFragment;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObservableRegistry.getInstance().getObservable(UserObservable.class).deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof UserObservable) {
            if (data instanceof User) {
                User user = (User) data;
                ActivityUtils.loadAvatar(getContext(), avatarView, String.format("%s%s", user.icon, "?imageMogr2/thumbnail/720x"));
            } else {
                avatarView.setImageResource(R.drawable.mine_header_bg);
            }
        }
    }
}
