/*
 * Drives the profile tab. initView binds the counters, builds the two-page pager and sends the
 * button taps to onClick, which starts screens or builds the popup menu on first use. The user
 * header follows UserSession: lazyLoad shows the user it currently holds and asks for a refresh,
 * and update(), registered with UserObservable from onAttach to onDetach, redraws the header on
 * each notification. showUser switches between a filled header and a logged-out state in which the
 * nickname becomes a login link. When the tab becomes visible, setUserVisibleHint reloads
 * whichever pager page is current.
 */
package app.mine;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.CookbookCollectActivity;
import com.quavevex.racoonkitchen.module.cookbook.CookbookRecentlyActivity;
import com.quavevex.racoonkitchen.module.mine.BuddyActivity;
import com.quavevex.racoonkitchen.module.mine.InsuranceActivity;
import com.quavevex.racoonkitchen.module.mine.IntegrationActivity;
import com.quavevex.racoonkitchen.module.mine.MyQrcodeActivity;
import com.quavevex.racoonkitchen.module.mine.SettingActivity;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import app.observer.ObservableRegistry;
import app.observer.UserObservable;
import app.core.UserSession;
import app.ui.BaseFragment;
import app.ui.TabPagerAdapter;
import common.util.ActivityUtils;
import helper.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * Profile tab: user counters, a two-page pager holding a CookbookListFragment and a
 * GarnenexListFragment, and buttons that open other screens.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    public ImageView avatar;
    public TextView nicknameText;
    public TextView visitCountText;
    public TextView praiseCountText;
    public TextView focusCountText;
    public TextView focusedCountText;
    /**
     * Both are kept as fields so setUserVisibleHint can reload the current page directly, and
     * initView creates a fresh pair on each run.
     */
    public CookbookListFragment cookbookTab;
    public GarnenexListFragment dynamicTab;
    /**
     * Stays null until the first toolbar tap builds it, and MenuClickListener reads it to dismiss
     * the menu after an item is chosen.
     */
    public QuickPopup actionSheet;

    /**
     * Used both for the tabs added in initView and for the pager adapter's titles, so its order
     * must match the fragments list.
     */
    public String[] tabTitles = {"菜谱", "动态"};
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;

    @Override
    public void initView(View view) {
        view.findViewById(R.id.toolbar_icon).setOnClickListener(this);
        avatar = view.findViewById(R.id.mine_avatar);
        nicknameText = view.findViewById(R.id.mine_nickname);
        visitCountText = view.findViewById(R.id.mine_visit_count);
        praiseCountText = view.findViewById(R.id.mine_praise_count);
        focusCountText = view.findViewById(R.id.mine_focus_count);
        focusedCountText = view.findViewById(R.id.mine_focused_count);
        tabLayout = view.findViewById(R.id.common_tab);
        viewPager = view.findViewById(R.id.garnenex_tab_page);
        // Adds one TabLayout tab per title; setupWithViewPager below also fills the tabs from the
        // adapter, which holds the same titles array.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }

        List<Fragment> fragments = new ArrayList<>();
        cookbookTab = new CookbookListFragment();
        dynamicTab = new GarnenexListFragment();
        // Index 0 is the cookbook list and index 1 the GarnenexListFragment, matching "菜谱" and "动态"
        // in tabTitles.
        fragments.add(cookbookTab);
        fragments.add(dynamicTab);

        // The pages go to the child fragment manager, so they belong to this fragment rather than
        // to the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.titles = tabTitles;
        pagerAdapter.fragments = fragments;
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Each of these buttons is matched by id in onClick; nicknameText is not registered here
        // but in showUser when there is no user.
        view.findViewById(R.id.mine_setting_button).setOnClickListener(this);
        view.findViewById(R.id.mine_favor_button).setOnClickListener(this);
        view.findViewById(R.id.mine_history_button).setOnClickListener(this);
        view.findViewById(R.id.mine_insurance_button).setOnClickListener(this);
        view.findViewById(R.id.mine_help_button).setOnClickListener(this);
        view.findViewById(R.id.mine_my_discount_button).setOnClickListener(this);
        view.findViewById(R.id.mine_my_integration_button).setOnClickListener(this);
        view.findViewById(R.id.mine_my_link_button).setOnClickListener(this);
        view.findViewById(R.id.mine_my_qrcode_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_icon) {
            // The popup is built only on the first tap and reused after that, and
            // MenuClickListener gets this fragment so it can reach actionSheet later.
            if (actionSheet == null) {
                MenuClickListener listener = new MenuClickListener(this);
                Context ctx = getContext();
                QuickPopupBuilder popupBuilder = QuickPopupBuilder.with(ctx);
                popupBuilder.contentView(R.layout.dialog_content_popup_menu);
                QuickPopupConfig config = new QuickPopupConfig();
                config.gravity(Gravity.BOTTOM);
                config.withClick(R.id.popup_menu_search, listener);
                config.withClick(R.id.popup_menu_create_video, listener);
                config.withClick(R.id.popup_menu_create_new, listener);
                // Camera is wired too, and its handler only dismisses the menu.
                config.withClick(R.id.popup_menu_camera, listener);
                popupBuilder.config(config);
                actionSheet = popupBuilder.build();
            }
            // show the popup menu
            actionSheet.showPopupWindow();
        } else if (v == nicknameText) {
            ActivityUtils.startLogin(getContext());
        } else if (v.getId() == R.id.mine_setting_button) {
            StringHelper.startActivity(getContext(), SettingActivity.class);
        } else if (v.getId() == R.id.mine_insurance_button) {
            StringHelper.startActivity(getContext(), InsuranceActivity.class);
        } else if (v.getId() == R.id.mine_favor_button) {
            StringHelper.startActivity(getContext(), CookbookCollectActivity.class);
        } else if (v.getId() == R.id.mine_history_button) {
            StringHelper.startActivity(getContext(), CookbookRecentlyActivity.class);
        } else if (v.getId() == R.id.mine_help_button) {
            ActivityUtils.openHelp(getContext());
        } else if (v.getId() == R.id.mine_my_link_button) {
            ActivityUtils.openWebPage(getContext(), "racoon", true, "");
        } else if (v.getId() == R.id.mine_my_integration_button) {
            StringHelper.startActivity(getContext(), IntegrationActivity.class);
        } else if (v.getId() == R.id.mine_my_discount_button) {
            StringHelper.startActivity(getContext(), BuddyActivity.class);
        } else if (v.getId() == R.id.mine_my_qrcode_button) {
            StringHelper.startActivity(getContext(), MyQrcodeActivity.class);
        }
    }

    @Override
    public void lazyLoad() {
        // The header is filled from the user UserSession holds before refreshUser is called; later
        // notifications reach the view through update().
        showUser(UserSession.instance.getUser());
        UserSession.instance.refreshUser();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Paired with addObserver in onAttach. Without this removal the observable keeps a
        // reference to this fragment and keeps calling update().
        ObservableRegistry.getInstance().getObservable(UserObservable.class).deleteObserver(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ObservableRegistry.getInstance().getObservable(UserObservable.class).addObserver(this);
    }

    /**
     * With a user, the nickname's click listener is cleared so tapping it no longer starts login,
     * and each counter becomes text by string concatenation, for example visit 12 becomes "12".
     */
    public final void showUser(User user) {
        if (user != null) {
            nicknameText.setOnClickListener(null);
            nicknameText.setText(user.nickname);
            visitCountText.setText(user.visit + "");
            praiseCountText.setText(user.praise + "");
            focusCountText.setText(user.focus + "");
            focusedCountText.setText(user.focused + "");
            // The avatar is loaded from user.icon with a fixed query suffix appended by
            // String.format.
            ActivityUtils.loadAvatar(getContext(), avatar, String.format("%s%s", user.icon, "?imageMogr2/thumbnail/100x100!"));
        } else {
            // Without a user every counter reads 0, the default avatar drawable is shown and the
            // nickname becomes a login prompt whose taps go to onClick.
            nicknameText.setText("注册/登录");
            nicknameText.setOnClickListener(this);
            visitCountText.setText("0");
            praiseCountText.setText("0");
            focusCountText.setText("0");
            focusedCountText.setText("0");
            avatar.setImageResource(R.drawable.user_avatar);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Only the page selected in the pager is reloaded when this tab becomes visible, and
        // hiding the tab does nothing.
        if (visible && viewPager.getCurrentItem() == 0) {
            cookbookTab.lazyLoad();
        } else if (visible && viewPager.getCurrentItem() == 1) {
            // Sets the dynamic list's page field to 1 before calling lazyLoad; the cookbook list
            // gets no such reset.
            dynamicTab.page = 1;
            dynamicTab.lazyLoad();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from other observables are ignored. From UserObservable, a User payload
        // fills the header, and any other payload, null included, shows the logged-out state.
        if (observable instanceof UserObservable) {
            if (data instanceof User) {
                showUser((User) data);
            } else {
                showUser(null);
            }
        }
    }
}
