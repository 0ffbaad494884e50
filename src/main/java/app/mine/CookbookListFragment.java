/*
 * Shows the user's own cookbooks in a two-column staggered grid with pull-to-refresh and
 * offset-based paging. reloadCookbooks resets offset to 0, and loadMoreCookbooks uses the offset
 * the load-more hook has advanced; both pass replies to CookbookListCallback, which reads the
 * offset to choose between replacing and appending. A tap opens the detail screen with the whole
 * loaded list. A long press asks for confirmation, then deletes through the repository, and
 * CookbookDeleteCallback reloads afterwards. The fragment also observes the shared ShareObservable
 * from initView until onDestroyView and reloads when it fires.
 */
package app.mine;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.adapter.CookbookListAdapter;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;

import app.cookbook.api.CookbookRepository;
import app.observer.ObservableRegistry;
import app.observer.ShareObservable;
import app.ui.BaseFragment;
import common.util.ActivityUtils;

import java.util.Observable;

public class CookbookListFragment extends BaseFragment {
    public CookbookListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    /**
     * This is an item offset, not a page number. It advances by pageSize (0, 10, 20 …) and is sent
     * directly as the start of the next request.
     */
    public int offset = 0;
    public int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_cookbook_list;
    }

    @Override
    public void lazyLoad() {
        reloadCookbooks();
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED,
                Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(this::reloadCookbooks);

        // 设置瀑布流布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CookbookListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // The offset advances before the request, so with pageSize 10 the first load-more
            // sends offset 10.
            offset += pageSize;
            loadMoreCookbooks();
        }, recyclerView);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
            Cookbook it = (Cookbook) adapter.getData().get(position);
            // Passes the full loaded list along with the tapped item, so the detail screen gets
            // every cookbook loaded so far.
            ActivityUtils.openCookbookDetail(getContext(), adapter.getData(), it, false);
        });
        adapter.setOnItemLongClickListener((baseAdapter, itemView, position) -> {
            // 删除确认对话框
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title("确认删除");
            builder.content("删除此菜谱？");
            builder.positiveText("确定");
            builder.autoDismiss(true);
            builder.onPositive((dialog, which) -> {
                // The item is looked up again when the user confirms, using the position captured
                // at the long press.
                Cookbook it = (Cookbook) adapter.getData().get(position);
                CookbookRepository.INSTANCE.service.deleteDish(it.id).enqueue(new CookbookDeleteCallback(this));
            });
            builder.show();
            // Returning true consumes the long press.
            return true;
        });
        TextView emptyView = new TextView(getContext());
        emptyView.setText("这里空空如也~");
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);

        // 注册观察者
        ObservableRegistry.getInstance().getObservable(ShareObservable.class).addObserver(this);
    }

    // 重新加载数据
    public void reloadCookbooks() {
        offset = 0;
        CookbookRepository.INSTANCE.getUserCookbooks(offset, pageSize).enqueue(new CookbookListCallback(this));
    }

    public final void loadMoreCookbooks() {
        CookbookRepository.INSTANCE.getUserCookbooks(offset, pageSize).enqueue(new CookbookListCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ObservableRegistry.getInstance().getObservable(ShareObservable.class).deleteObserver(this);
    }

    // 收到通知时刷新列表
    @Override
    public void update(Observable o, Object arg) {
        // Ignores notifications from other observables. The null check skips the reload if
        // initView has not run yet.
        if (o instanceof ShareObservable) {
            if (refreshLayout != null) {
                // The spinner is turned on by hand because no pull gesture started this reload;
                // CookbookListCallback turns it off.
                refreshLayout.setRefreshing(true);
                reloadCookbooks();
            }
        }
    }
}
