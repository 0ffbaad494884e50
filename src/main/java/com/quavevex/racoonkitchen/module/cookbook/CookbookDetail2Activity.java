/*
 * Shows cookbooks one per page in a swipeable pager and fetches more recommended dishes as the
 * user nears the end. onCreate builds one CookbookDetailFragment per cookbook in the intent's
 * list, opens the pager at the given index, and calls loadMore when that index is among the last
 * two pages. The page listener does the same on each later selection. loadMore appends fragments
 * to the list the adapter was built from, using itemCount as the request offset and loading to
 * keep to one request at a time. Leaving the screen releases all Jzvd videos.
 */
package com.quavevex.racoonkitchen.module.cookbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import app.cookbook.adapter.CookbookPagerAdapter;
import app.cookbook.api.CookbookRepository;
import app.cookbook.detail.CookbookDetailFragment;
import app.network.ApiCallback;
import app.ui.BaseActivity;

import cn.jzvd.Jzvd;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱详情(支持滑动）
 */
public class CookbookDetail2Activity extends BaseActivity {

    /**
     * Copied from the intent's load-more extra in onCreate. It is not set when the intent has no
     * usable list, so it keeps its default false and loadMore returns at once.
     */
    public boolean loadMoreEnabled;

    // A page request is on its way: no other is sent until it comes back.
    public boolean loading;

    /**
     * Number of fragments built so far, sent as the offset of the next request. For example, 5
     * initial cookbooks plus a returned page of 10 gives 15.
     */
    public int itemCount;

    public CookbookPagerAdapter pagerAdapter;

    /**
     * New fragments are appended here and the adapter is then notified. It stays null until
     * onCreate gets a valid intent, which is why the page listener checks it.
     */
    public List<CookbookDetailFragment> cookbookFragments;

    /**
     * Appends the next page of up to 10 cookbooks after the pages already shown. It does nothing
     * unless the launching intent enabled load-more, or while the previous page is on its way.
     */
    public final void loadMore() {
        if (!loadMoreEnabled || loading) {
            return;
        }
        loading = true;

        //请求
        CookbookRepository
                .INSTANCE
                .service
                .getRecommendDishes(itemCount, 10)
                .enqueue(new ApiCallback<ApiBaseBean<List<Cookbook>>>(){

                    @Override
                    public void onSuccess(ApiBaseBean<List<Cookbook>> result) {
                        // Cleared first so that an empty or ignored reply still lets a later swipe
                        // send a new request.
                        loading = false;
                        //加载更多成功
                        if (result.data != null && !result.data.isEmpty() && itemCount > 0) {
                            //创建fragment,并添加到fragments列表中。
                            for (int i = 0; i < result.data.size(); i++) {
                                //创建fragment
                                CookbookDetailFragment fragment = new CookbookDetailFragment();
                                //设置参数
                                Bundle args = new Bundle();
                                // Same argument key as the fragments built in onCreate.
                                args.putSerializable("cookbook", result.data.get(i));
                                fragment.setArguments(args);
                                //添加到fragments
                                cookbookFragments.add(fragment);
                            }
                            //修改Itemcount数值
                            itemCount = cookbookFragments.size();
                            //更新fragment到pager
                            pagerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // Cleared after the base handling so the next page selection near the end
                        // can retry.
                        loading = false;
                    }
                });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cookbook_detail2_activity);


        ViewPager pager = findViewById(R.id.view_pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for the last two pages: with 15 fragments, selecting page 13 or 14 calls
                // loadMore.
                if (cookbookFragments != null && position >= cookbookFragments.size() - 2) {
                    loadMore();//加载更多
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Intent intent = getIntent();
        List<Cookbook> cookbooks = (List<Cookbook>) intent.getSerializableExtra("EXTRA_COOKBOOK_ALL");//菜谱列表
        int cookbookIndex = intent.getIntExtra("EXTRA_COOKBOOK_INDEX", -1); //菜谱位置
        boolean loadMore = intent.getBooleanExtra("EXTRA_COOKBOOK_LOADMORE", false);//是否需要再次加载更多
        // A missing or empty list, or an index of -1, leaves the pager without an adapter and
        // load-more off.
        if (cookbooks != null && !cookbooks.isEmpty() && cookbookIndex > -1) {

            loadMoreEnabled = loadMore;
            cookbookFragments = new ArrayList<>();
            for (int i = 0; i < cookbooks.size(); i++) {
                //创建fragment
                CookbookDetailFragment fragment = new CookbookDetailFragment();
                //设置参数
                Bundle args = new Bundle();
                args.putSerializable("cookbook", cookbooks.get(i));
                fragment.setArguments(args);
                //添加到fragments
                cookbookFragments.add(fragment);
            }
            //记录条目数目。
            itemCount = cookbookFragments.size();
            //创建PageAdapter
            pagerAdapter = new CookbookPagerAdapter(getSupportFragmentManager(), cookbookFragments);

            //设置adapter,并跳转到指定位置
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(cookbookIndex);
            //如果接近最后的条目,就加载更多。
            if (cookbookIndex >= cookbookFragments.size() - 2) {
                // Same last-two-pages rule as the listener, for example index 3 of 5 cookbooks. If
                // setCurrentItem already reached loadMore through the listener, loading is set and
                // this call returns at once.
                loadMore();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any Jzvd player when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press only leaves full screen and the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
