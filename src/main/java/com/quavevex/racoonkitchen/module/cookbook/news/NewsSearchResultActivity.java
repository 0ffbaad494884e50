/*
 * Lists news matching a keyword received in the cookbook_extra_name extra, one page of pageSize
 * items at a time. page is shared state: pull-to-refresh resets it to 1 and load-more increments
 * it before calling searchNews, and the response handler reads it to choose between replacing and
 * appending the adapter's data. The title bar shows the keyword, and a centred text view stands in
 * when the list is empty.
 */
package com.quavevex.racoonkitchen.module.cookbook.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.News;
import com.quavevex.racoonkitchen.view.TitleBar;

import java.util.List;

import app.cookbook.api.CookbookRepository;
import app.network.ApiCallback;
import app.ui.BaseActivity;
import common.util.ActivityUtils;

public class NewsSearchResultActivity extends BaseActivity {

    /**
     * A null or empty keyword makes searchNews return without sending a request.
     */
    public String keyword;

    /**
     * 1-based page number sent with each search; 1 means the first page.
     */
    public int page = 1;
    public int pageSize = 10;

    public NewsListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    public final void searchNews() {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        CookbookRepository.INSTANCE.service.searchNews(keyword, pageSize, page)
                .enqueue(new ApiCallback<ApiBaseBean<List<News>>>() {
                    @Override
                    public void onSuccess(ApiBaseBean<List<News>> data) {
                        refreshLayout.setRefreshing(false);
                        List<News> list = data.data;
                        // An empty or null result clears the list only on page 1, which lets the
                        // empty view show, and on any page it ends load-more so no further pages
                        // are requested; for example, an empty page 3 keeps the first two pages
                        // visible.
                        if (list == null || list.isEmpty()) {
                            if (page == 1) {
                                adapter.setNewData(null);
                            }
                            adapter.loadMoreEnd();
                        } else {
                            // Page 1 replaces the data, as after a refresh; later pages append and
                            // re-arm load-more with loadMoreComplete.
                            if (page == 1) {
                                adapter.setNewData(list);
                            } else {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // On failure the spinner stops, load-more is ended and the error message
                        // is shown as a toast.
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreEnd();
                        ActivityUtils.showToast("搜索新闻失败:" + e.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cookbook_activity_news_search_results);

        TitleBar titleBar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            searchNews();
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter = new NewsListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(NewsSearchResultActivity.this, R.drawable.divider_grey_8dp));
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter shadows the field, so the field is named explicitly
            // to index its data by the clicked position.
            ActivityUtils.openNews(this, NewsSearchResultActivity.this.adapter.getData().get(position));
        });
        adapter.setOnLoadMoreListener(() -> {
            // Advances page before searching so the handler appends this page.
            page++;
            searchNews();
        }, recyclerView);

        TextView emptyView = new TextView(this);
        emptyView.setText("这里空空如也~");
        // MATCH_PARENT in both directions, so the text is centred in the whole list area.
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);

        keyword = getIntent().getStringExtra("cookbook_extra_name");
        if (!TextUtils.isEmpty(keyword)) {
            titleBar.setTitle(keyword);
            searchNews();
        }
    }
}
