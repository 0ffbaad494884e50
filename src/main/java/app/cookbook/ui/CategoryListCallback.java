/*
 * Turns a category response into data for the two lists of a category screen: a left list of group
 * headers, and a right list where each header is followed by its child categories. It writes into
 * the activity's public categories field and both adapters, so the activity must have created its
 * adapters before this callback runs. On a request error, the base handling runs and then a toast
 * shows the message.
 */
package app.cookbook.ui;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.CookbookCategoryList2Activity;
import com.quavevex.racoonkitchen.module.cookbook.bean.ApiCookClass;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookClass;

import app.network.ApiCallback;
import common.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表数据回调
 */
public class CategoryListCallback extends ApiCallback {

    public final CookbookCategoryList2Activity activity;

    public CategoryListCallback(CookbookCategoryList2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ApiBaseBean<List<ApiCookClass>> bean = (ApiBaseBean<List<ApiCookClass>>) response;
        List<ApiCookClass> list = bean.data;
        // A null or empty response leaves the activity's data and both adapters unchanged.
        if (list != null && !list.isEmpty()) {
            activity.categories = new ArrayList<>();
            List<CookbookClass> cookbookClassList = new ArrayList<>();
            for (ApiCookClass cookClass : list) {
                // 转换数据为左侧列表数据
                if (cookClass.child != null && !cookClass.child.isEmpty()) {
                    // Groups without children are skipped. Each list gets its own header object,
                    // so marking a left header selected does not touch the right one.
                    activity.categories.add(new CookbookClass(true, cookClass.kind, cookClass.child.size()));
                    cookbookClassList.add(new CookbookClass(true, cookClass.kind, cookClass.child.size()));
                    for (CookbookCategory child : cookClass.child) {
                        activity.categories.add(new CookbookClass(new CookbookCategory(child.id, child.kind, child.cover)));
                    }
                }
            }

            if (!cookbookClassList.isEmpty()) {
                // The first header starts selected. For example, groups A (2 children), B (0) and
                // C (1) give left [A, C] with A selected, and right [A, a1, a2, C, c1].
                cookbookClassList.get(0).isSelect = true;
            }
            activity.leftAdapter.setNewData(cookbookClassList);
            activity.rightAdapter.setNewData(activity.categories);
        }
    }

    @Override
    public void handleError(Throwable t) {
        super.handleError(t);
        ActivityUtils.showToast("分类列表请求失败:" + t.getLocalizedMessage());
    }
}
