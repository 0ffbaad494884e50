package app.cookbook.ui;

import android.view.View;

/**
 * Tag callbacks: a delete click reported with its mode (1 material, 2 step), and an image pick
 * reported by view.
 */
public interface OnTagClickListener {
    void onItemClick(View view, int mode);

    void onSelect(View view);
}
