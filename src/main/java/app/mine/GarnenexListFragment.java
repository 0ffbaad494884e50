/*
 * Lists the user's own shares in a pull-to-refresh list with page-based paging. loadShares sends
 * pageSize and the current page through GarnenexRepository and passes the reply to
 * GarnenexListCallback, which snapshots the page at that moment. Refresh first sets page to 1,
 * while load-more increments it. The fragment registers itself with the shared ShareObservable in
 * initView and removes itself in onDestroyView.
 */
package app.mine;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.garnenex.adapter.GarnenexListAdapter;

import app.garnenex.api.GarnenexRepository;
import app.observer.ObservableRegistry;
import app.observer.ShareObservable;
import app.ui.BaseFragment;

public class GarnenexListFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_garnenex_list;
    }

    public GarnenexListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * 1-based. For example, two load-more triggers after the first page move it to 3.
     */
    public int page = 1;
    public int pageSize = 10;

    public final void loadShares() {
        GarnenexRepository.instance.service.getMyShares(pageSize, page).enqueue(new GarnenexListCallback(this));
    }

    @Override
    public void lazyLoad() {
        // Sends whatever page is current without resetting it, unlike the refresh listener.
        GarnenexRepository.instance.service.getMyShares(pageSize, page).enqueue(new GarnenexListCallback(this));
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED,
                Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadShares();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GarnenexListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // Incremented before the request is built, so the callback snapshots the new page and
            // appends.
            ++page;
            loadShares();
        }, recyclerView);
        TextView emptyView = new TextView(getContext());
        emptyView.setText("这里空空如也~");
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);

        // 注册观察者
        ObservableRegistry.getInstance().getObservable(ShareObservable.class).addObserver(this);
    }

    @Override
    public void onDestroyView() {
        // The observer is removed before the base class tears the view down.
        ObservableRegistry.getInstance().getObservable(ShareObservable.class).deleteObserver(this);
        super.onDestroyView();
    }
}
