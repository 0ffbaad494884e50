/*
 * Shows the user's point totals and a paged list of point records. Pull-to-refresh and lazyLoad
 * both call loadFirstPage, which resets page to 1. The load-more listener increments page and
 * requests the next one. Each request carries an IntegralCallback that copies page when built and
 * writes the result into refreshLayout and adapter, so those fields and page are package-visible.
 * The totals come from a single request issued in initView and are only displayed, never stored.
 */
package app.mine;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.adapter.InteragtionAdapter;
import com.quavevex.racoonkitchen.module.mine.bean.MyInteragtion;

import app.ui.BaseFragment;
import app.network.ApiCallback;
import app.mine.api.MineApiClient;

public class IntegralFragment extends BaseFragment {
    SwipeRefreshLayout refreshLayout;
    TextView totalText;
    TextView availableText;
    TextView lockedText;
    private int pageSize = 10;
    /**
     * 1-based; IntegralCallback compares its copy with 1 to choose between replacing and
     * appending.
     */
    int page = 1;
    InteragtionAdapter adapter;

    public void loadFirstPage() {
        // Reset before the callback is built, because the callback copies page in its constructor.
        page=1;
        MineApiClient.instance.api.getIntegrationList(pageSize, page)
                .enqueue(new IntegralCallback(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_interagtion;
    }


    @Override
    public void initView(View root) {
        totalText = root.findViewById(R.id.total_integral);
        availableText = root.findViewById(R.id.available_integral);
        lockedText = root.findViewById(R.id.locked_integral);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerview);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        // 设置下拉进度的主题颜色
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(() -> loadFirstPage());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InteragtionAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // For example, from page 2 a scroll to the bottom asks for page 3 with 10 items, and
            // the callback appends it.
            page++;
            MineApiClient.instance.api
                    .getIntegrationList(pageSize, page).enqueue(new IntegralCallback(this));
        }, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {

        });
        TextView emptyView = new TextView(getContext());
        emptyView.setText("暂无积分明细~");
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);

        MineApiClient.instance.api.getMyIntegral()
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        MyInteragtion interagtion = (MyInteragtion) ((ApiBaseBean) o).data;
                        // Total is available plus locked; for example, 40 and 10 show as 50.
                        totalText.setText(String.format("总积分：%s", interagtion.integeral + interagtion.unIntegeral));
                        availableText.setText(String.format("可用积分：%s", interagtion.integeral));
                        lockedText.setText(String.format("暂不可用积分：%s", interagtion.unIntegeral));
                    }
                });
    }

    @Override
    public void lazyLoad() {
        loadFirstPage();
    }
}
