/*
 * Passes the category list from a tag request straight to the activity's static showCategoriesFor,
 * which handles the display. The list is not checked here, so a null or empty value reaches that
 * method as it is.
 */
package app.cookbook.ui;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.CookbookTagSelectActivity;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookCategory;

import app.network.ApiCallback;

import java.util.List;

/**
 * 菜谱标签选择数据回调
 */

public class CookbookTagSelectCallback extends ApiCallback {
    public final CookbookTagSelectActivity activity;

    public CookbookTagSelectCallback(CookbookTagSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ApiBaseBean<List<CookbookCategory>> listApiBaseBean = (ApiBaseBean<List<CookbookCategory>>) response;
        List<CookbookCategory> list = listApiBaseBean.data;
        CookbookTagSelectActivity.showCategoriesFor(activity, list);
    }
}
