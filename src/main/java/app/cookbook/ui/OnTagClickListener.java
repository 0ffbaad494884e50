package app.cookbook.ui;

import android.view.View;

/**
 * Tag callbacks: a click reported with its position, and a selection reported by view.
 */
public interface OnTagClickListener {
    void onItemClick(View view, int position);

    void onSelect(View view);
}
