/*
 * Shows the recommended news feed one page of pageSize items at a time, with a NewsBannerView as
 * the list header, and passes search keywords on to NewsSearchResultActivity. page is shared by
 * pull-to-refresh, which resets it to 1, by load-more, which increments it, and by loadNews's
 * response handler, which replaces the data on page 1 and appends later pages. onStart and onStop
 * start and stop the header's marquee so it flips only while the screen is visible.
 */
package com.quavevex.racoonkitchen.module.cookbook.news;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.News;

import common.util.ActivityUtils;
import app.cookbook.api.CookbookRepository;
import app.network.ApiCallback;
import app.ui.BaseActivity;

import java.util.List;

public class ToutiaoActivity extends BaseActivity implements View.OnClickListener {

    public EditText searchInput;

    public NewsListAdapter adapter;

    public NewsBannerView headerView;

    public int page = 1;
    public int pageSize = 10;

    public SwipeRefreshLayout refreshLayout;

    public final void loadNews() {
        CookbookRepository.INSTANCE.service.getRecommendNews(pageSize, page)
                .enqueue(new ApiCallback<ApiBaseBean<List<News>>>() {
                    @Override
                    public void onSuccess(ApiBaseBean<List<News>> data) {
                        refreshLayout.setRefreshing(false);
                        List<News> list = data.data;
                        // Unlike the search screen, an empty page 1 only clears the list and does
                        // not end load-more; an empty later page ends it.
                        if (list == null || list.isEmpty()) {
                            if (page == 1) {
                                adapter.setNewData(null);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (page == 1) {
                                adapter.setNewData(list);
                            } else {
                                // Later pages append and re-arm load-more with loadMoreComplete.
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // Failure stops the spinner and ends load-more without showing a message.
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreEnd();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cookbook_activity_toutiao);
        findViewById(R.id.back_btn).setOnClickListener(this);

        searchInput = findViewById(R.id.search_et);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Search and unspecified actions are accepted; blank input shows an error and returns
            // false, and other actions return false so the editor handles them.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                String input = searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    searchInput.setError("请输入关键词");
                    return false;
                }
                // The field is cleared, then the trimmed keyword is sent under
                // cookbook_extra_name, the key NewsSearchResultActivity reads.
                searchInput.setText("");
                Intent intent = new Intent(ToutiaoActivity.this, NewsSearchResultActivity.class);
                intent.putExtra("cookbook_extra_name", input);
                startActivity(intent);
                return true;
            }
            return false;
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(ToutiaoActivity.this, R.drawable.divider_grey_8dp));
        recyclerView.addItemDecoration(decoration);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        // A refresh reloads both the first page and the banner header; headerView is assigned
        // further down, but this lambda reads it only when a refresh fires, after onCreate has
        // finished.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadNews();
            headerView.loadNews();
        });

        adapter = new NewsListAdapter();
        recyclerView.setAdapter(adapter);

        headerView = new NewsBannerView(ToutiaoActivity.this);
        // The banner sits above the news rows as the adapter's header.
        adapter.setHeaderView(headerView);
        adapter.setOnLoadMoreListener(() -> {
            page++;
            loadNews();
        }, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) ->
                ActivityUtils.openNews(ToutiaoActivity.this, ToutiaoActivity.this.adapter.getData().get(position)));
        // The first load uses page 1.
        loadNews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks and the isFlipping test let onStart run repeatedly without restarting a
        // marquee that is already flipping.
        if (headerView != null && headerView.marqueeView != null && !headerView.marqueeView.isFlipping()) {
            headerView.marqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops flipping while the screen is hidden; the checks mirror those in onStart.
        if (headerView != null && headerView.marqueeView != null && headerView.marqueeView.isFlipping()) {
            headerView.marqueeView.stopFlipping();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
