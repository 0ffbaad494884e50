/*
 * Shows the user's commission totals, a paged list of commission records and a withdraw button.
 * initView ties pull-to-refresh and load-more to the shared page counter. Refresh calls
 * loadFirstPage, which resets page to 1, while load-more increments page and requests the next
 * page. Each request gets a CommissionCallback that copies page when built and writes into
 * refreshLayout and adapter, which is why those fields are package-visible. The totals come from a
 * separate request made once in initView and are stored in commission. onClick reads commission to
 * decide whether to open the withdraw screen.
 */
package app.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.mine.CommisionWithdrawActivity;
import com.quavevex.racoonkitchen.module.mine.adapter.CommisionAdapter;
import com.quavevex.racoonkitchen.module.mine.bean.MyCommision;

import common.util.ActivityUtils;
import app.ui.BaseFragment;
import app.network.ApiCallback;
import app.mine.api.MineApiClient;

public class CommissionFragment extends BaseFragment implements View.OnClickListener {
    SwipeRefreshLayout refreshLayout;
    TextView totalText;
    TextView availableText;
    TextView lockedText;
    Button withdrawButton;
    /**
     * Number of records asked for per request; fixed at 10.
     */
    private int pageSize = 10;
    /**
     * 1-based number of the latest page requested; CommissionCallback reads it in its constructor.
     */
    int page = 1;
    CommisionAdapter adapter;
    /**
     * Null until getMyCommision succeeds, so a tap on withdraw before then takes the toast branch
     * in onClick.
     */
    MyCommision commission;

    /**
     * Must reset page before building the callback, since the callback copies page and uses 1 to
     * mean replace instead of append.
     */
    public void loadFirstPage() {
        page=1;
        MineApiClient.instance.api.getCommisionList(pageSize, page)
                .enqueue(new CommissionCallback(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_commision;
    }


    @Override
    public void initView(View root) {
        totalText = root.findViewById(R.id.total_amount);
        availableText = root.findViewById(R.id.available_amount);
        lockedText = root.findViewById(R.id.locked_amount);
        withdrawButton = root.findViewById(R.id.withdraw);
        withdrawButton.setOnClickListener(this);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerview);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        // 设置下拉进度的主题颜色
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
                // 加载数据
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommisionAdapter();
        recyclerView.setAdapter(adapter);
        // Increments before requesting. For example, after page 1 the next scroll asks for page 2
        // with 10 items, and the callback sees 2 and appends.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            MineApiClient.instance.api
                    .getCommisionList(pageSize, page).enqueue(new CommissionCallback(this));
        }, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {

        });
        TextView emptyView = new TextView(getContext());
        emptyView.setText("暂无佣金明细~");
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(emptyView);

        MineApiClient.instance.api.getMyCommision()
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        commission = (MyCommision) ((ApiBaseBean) o).data;
                        // The total is the sum of the available and locked values; for example, 12
                        // and 3 display as 15.
                        totalText.setText(String.format("总佣金：￥%s", commission.commission + commission.unCommission));
                        availableText.setText(String.format("可用佣金：￥%s", commission.commission));
                        lockedText.setText(String.format("暂不可用佣金：￥%s", commission.unCommission));
                        // Enabled only for a positive available amount, the same condition onClick
                        // checks before opening the withdraw screen.
                        withdrawButton.setEnabled(commission.commission > 0);
                    }
                });
    }

    @Override
    public void lazyLoad() {
        loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.withdraw) {
            if (commission != null && commission.commission > 0) {
                Context context = getContext();
                Intent intent = new Intent(context, CommisionWithdrawActivity.class);
                // The available amount goes to the withdraw activity as a string extra under the
                // key "data".
                intent.putExtra("data", String.valueOf(commission.commission));
                context.startActivity(intent);
            } else {
                ActivityUtils.showToast("可用佣金为0，无法提现");
            }
        }
    }
}
