/*
 * Turns a tap on the category grid into a category id and hands it to the header view's selection
 * callback. The adapter and callback are read from the header at tap time. So a callback set after
 * this listener was created is still used.
 */
package com.quavevex.racoonkitchen.module.shop.view;

import android.view.View;
import android.widget.AdapterView;

import com.quavevex.racoonkitchen.module.shop.bean.GoodsClass;

public class CategoryClickListener implements AdapterView.OnItemClickListener {

    public final CategoryHeaderView categoryView;

    public CategoryClickListener(CategoryHeaderView categoryHeaderView) {
        this.categoryView = categoryHeaderView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CategoryHeaderView.CategoryAdapter adapter = categoryView.categoryAdapter;
        // -1 is sent when the adapter has no categories.
        int categoryId = -1;
        if (adapter.categories != null && !adapter.categories.isEmpty()) {
            // The grid position indexes the adapter list directly, which matches the adapter using
            // the position as the item id.
            GoodsClass category = adapter.categories.get(position);
            categoryId = category.id;
        }
        CategoryHeaderView.CategorySelectCallback categorySelectCallback = categoryView.categorySelectCallback;
        // The callback is optional; with none set, the tap does nothing.
        if (categorySelectCallback != null) {
            categorySelectCallback.onCategorySelected(categoryId);
        }
    }
}
