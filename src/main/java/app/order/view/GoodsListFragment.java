/*
 * Shop front page: a search box, a scan button, and a two-column staggered grid of goods under a
 * header that shows the banner and categories. lazyLoad requests banners and categories. When
 * categories arrive, CategoryLoadCallback picks the first category and calls loadGoods. After
 * that, header taps, pull-to-refresh and load-more each set categoryId or pageIndex and call
 * loadGoods again. The response handler reads the same fields: page 1 replaces the list and any
 * later page is appended.
 */
package app.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.ApiCallback;
import app.order.api.ApiClient;
import com.quavevex.racoonkitchen.module.shop.view.CategoryHeaderView;
import app.ui.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.shop.ShopSearchResultActivity;
import com.quavevex.racoonkitchen.module.shop.adapter.GoodsListAdapter;
import com.quavevex.racoonkitchen.module.shop.bean.Goods;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import common.util.ActivityUtils;

import java.util.List;

public class GoodsListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * 1-based. Every trigger sets it before calling loadGoods; 1 means replace the list and any
     * higher value means append.
     */
    public int pageIndex = 1;
    /**
     * Goods per request; with pageIndex 3, the call asks for page 3 in blocks of 10.
     */
    public int pageSize = 10;
    public CategoryHeaderView headerView;
    /**
     * 0 means no category chosen yet, and loadGoods does nothing until CategoryLoadCallback or a
     * header tap sets a real id.
     */
    public int categoryId;
    public GoodsListAdapter goodsAdapter;
    public EditText searchInput;

    private final TextView.OnEditorActionListener editorListener = (v, actionId, event) -> {
        // IME_ACTION_UNSPECIFIED is 0, the id the listener receives when Enter triggers it, so
        // Enter also searches.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            String word = searchInput.getText().toString().trim();
            // A blank entry marks the field with an error and returns false, which leaves the key
            // event to normal handling.
            if (TextUtils.isEmpty(word)) {
                searchInput.setError("请输入关键词");
                return false;
            }
            // The box is cleared before leaving, so coming back shows an empty search field. The
            // trimmed word goes to the search result screen under "cookbook_extra_name".
            searchInput.setText("");
            Context context = getContext();
            Intent intent = new Intent(context, ShopSearchResultActivity.class);
            intent.putExtra("cookbook_extra_name", word);
            context.startActivity(intent);
            return true;
        }
        return false;
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_list;
    }

    @Override
    public void lazyLoad() {
        // Both requests run together and may finish in either order. Banners only fill the header,
        // while the category response also starts the first goods load.
        ApiClient.instance.api.getRecommendProducts().enqueue(new BannerLoadCallback(this));
        ApiClient.instance.api.getProductCategories().enqueue(new CategoryLoadCallback(this));
    }

    @Override
    public void initView(View rootView) {
        searchInput = rootView.findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(editorListener);
        // The host activity, not the fragment, starts the scanner, so the result arrives in the
        // activity's onActivityResult with request code 256. The cast needs the fragment to be
        // hosted by an Activity.
        rootView.findViewById(R.id.category_scan_btn)
                .setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), CaptureActivity.class);
                    ((Activity) getContext()).startActivityForResult(intent, 256);
                });
        recyclerView = rootView.findViewById(R.id.category_recycler);
        refreshLayout = rootView.findViewById(R.id.category_refresh);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts again from page 1 of the current category, so the response
                // replaces the list instead of appending.
                pageIndex = 1;
                loadGoods();
            }
        });

        // scrollToPosition casts the layout manager back to this StaggeredGridLayoutManager, so it
        // must stay of this type.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        goodsAdapter = new GoodsListAdapter();
        recyclerView.setAdapter(goodsAdapter);

        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex moves ahead before the request. If the request fails, handleError
                // steps it back so it again names the last page received.
                pageIndex++;
                loadGoods();
            }
        }, recyclerView);

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Goods item = goodsAdapter.getItem(position);
                ActivityUtils.openGoodsDetail(getContext(), item.id);
            }
        });

        // The adapter shows this view when it has no goods. MATCH_PARENT with centred gravity puts
        // the text in the middle of the free area.
        TextView emptyView = new TextView(getContext());
        emptyView.setText("这里空空如也~");
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        goodsAdapter.setEmptyView(emptyView);

        headerView = new CategoryHeaderView(getContext());
        // Choosing another category switches categoryId and goes back to page 1, so the old
        // category's goods are replaced, not appended to.
        headerView.setCategorySelectCallback(selectedId -> {
            this.categoryId = selectedId;
            pageIndex = 1;
            loadGoods();
        });
        goodsAdapter.setHeaderView(headerView);
        // Keeps the header visible next to the empty view, so categories can still be picked when
        // one category has no goods.
        goodsAdapter.setHeaderAndEmpty(true);
    }

    public final void scrollToPosition(int pos) {
        // -1 is ignored as "no position". The offset of 0 puts the target item's top at the list's
        // top edge, which scrollToPosition alone does not guarantee.
        if (pos != -1) {
            recyclerView.scrollToPosition(pos);
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
        }
    }

    /**
     * 查询商品列表
     */
    public final void loadGoods() {
        // Until a category exists, any trigger returns here without making a request.
        if (this.categoryId == 0) {
            return;
        }
        // The spinner shows for every load, load-more pages included, and each response path hides
        // it again.
        this.refreshLayout.setRefreshing(true);
        ApiClient.instance.api.getProductsByCategory(categoryId, pageIndex, pageSize)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ApiBaseBean data = (ApiBaseBean) o;
                        refreshLayout.setRefreshing(false);
                        if (data != null && data.data != null) {
                            List<Goods> goodsList = (List<Goods>) data.data;
                            // pageIndex is read when the response arrives. Page 1 replaces all
                            // data and scrolls back to the first item.
                            if (pageIndex == 1) {
                                goodsAdapter.setNewData(goodsList);
                                refreshLayout.setRefreshing(false);
                                scrollToPosition(0);
                            } else {
                                // An empty later page is taken as the end of the goods, and
                                // loadMoreEnd stops further load-more calls. A non-empty page is
                                // appended, and loadMoreComplete lets load-more fire again.
                                if (!goodsList.isEmpty()) {
                                    goodsAdapter.addData(goodsList);
                                    goodsAdapter.loadMoreComplete();
                                } else {
                                    goodsAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // A null response or payload also ends paging; the true argument hides
                            // the "no more" footer as well.
                            refreshLayout.setRefreshing(false);
                            goodsAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // The spinner is hidden on failure just as on success.
                        refreshLayout.setRefreshing(false);
                        Log.d("Racoon", categoryId + "商品列表请求失败" + e.getLocalizedMessage());
                        // a failed next page is not counted, and the list stops asking for more
                        if (pageIndex > 1) {
                            pageIndex--;
                            goodsAdapter.loadMoreEnd();
                        }
                    }
                });
    }
}
