/*
 * Image grid: setImageUrls replaces all children with one ImageView per URL and picks the aspect
 * ratio; onMeasure chooses the column count from the child count, writes the item size into every
 * child's LayoutParams and, unless a dimension is EXACTLY, sizes itself to fit the grid; onLayout
 * then places children row by row with spacing between them. columnCount, itemWidth and itemHeight
 * are state set in onMeasure and read in onLayout. Tapping an image starts PictureActivity with
 * the full URL list and that image's index.
 */
package com.quavevex.racoonkitchen.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavevex.racoonkitchen.module.garnenex.PictureActivity;

import common.util.ActivityUtils;

import java.io.Serializable;
import java.util.List;

public class FriendsCircleImageLayout extends ViewGroup {

    /**
     * Overwritten by every onMeasure from the child count, so a value set through setColumnCount
     * lasts only until the next measure pass.
     */
    public int columnCount; // 列数
    public int itemWidth, itemHeight;
    // 子View的宽高比
    public float itemAspectRatio;
    // 横向，纵向间隙
    public float spacing;

    public FriendsCircleImageLayout(Context context) {
        this(context, null);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults to 2.5dp converted to pixels for this display, used both between columns and
        // between rows.
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, context
                .getResources().getDisplayMetrics());
    }

    /**
     * 测量每个childview的大小
     */
    @Override
    public void measureChild(View child, int parentWidthMeasureSpec,
                                int parentHeightMeasureSpec) {
        final LayoutParams lp = child.getLayoutParams();
        // Only padding is subtracted, not margins; because onMeasure writes a non-negative pixel
        // size into lp.width and lp.height, each child gets an EXACTLY spec of that size.
        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 对非特定情况下个数的图片对布局进行处理
        if (childCount == 1) {
            columnCount = 1;
            // A single image: the longer side gets about 77% of the available width. With the
            // 0.7267442 ratio from setImageUrls the tall branch runs: at maxWidth 350, childWidth
            // is 270, so itemHeight is 270 and itemWidth 196.
            int childWidth = (int) (maxWidth * 0.7714286f);
            if (itemAspectRatio < 1.0f) {//高图>宽图
                itemHeight = childWidth;
                itemWidth = (int) (itemHeight * itemAspectRatio);
            } else {
                itemWidth = childWidth;
                itemHeight = (int) (itemWidth / itemAspectRatio);
            }
        } else if (childCount == 4 || childCount == 2) {
            columnCount = 2;
            itemWidth = (int) ((maxWidth - getPaddingLeft() - getPaddingRight() - spacing * 2) / columnCount);
            itemHeight = (int) (itemWidth / itemAspectRatio);
        } else {
            columnCount = 3;
            // Worked example: maxWidth 300, no padding, spacing 5 gives itemWidth (300 - 10) / 3 =
            // 96, and with ratio 1 itemHeight is also 96.
            itemWidth = (int) ((maxWidth - getPaddingLeft() - getPaddingRight() - spacing * 2) / columnCount);
            itemHeight = (int) (itemWidth / itemAspectRatio);
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Writing the size into the child's LayoutParams is what makes measureChild hand it an
            // exact spec; onLayout uses these same values.
            params.width = itemWidth;
            params.height = itemHeight;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            /** 根据行数和、每行的高度和间隙重新计算容器的高度 */
            int height = getPaddingTop() + getPaddingBottom();
            if (childCount > 0) {
                // row is the zero-based index of the last row; five children in three columns give
                // row 1, so height is 96 * 2 + 5 = 197 plus padding.
                int row = (childCount - 1) / columnCount;
                height += (int) (itemHeight * (row + 1) + spacing * row);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            /** 根据列数和每列的宽度以及间距重新计算容器的宽度 */
            int width = getPaddingLeft() + getPaddingRight();
            if (childCount > 0) {
                // Fewer children than columns use only as many columns; five children in three
                // columns give 96 * 3 + 5 * 2 = 298 plus padding.
                int columns = Math.min(childCount, columnCount);
                width += (int) (itemWidth * columns + spacing * (columns - 1));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        // The rewritten specs are EXACTLY, so the default View measuring adopts them as this
        // view's size; an EXACTLY spec from the parent is kept as given.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children fill rows left to right; with the example above, index 4 goes to column 1
            // of row 1, at left = paddingLeft + 1 * (96 + 5).
            int col = i % columnCount;
            int row = i / columnCount;
            //计算出子view的四个顶点
            int left = (int) (getPaddingLeft() + col * (itemWidth + spacing));
            int top  = (int) (getPaddingTop() + row * (itemHeight + spacing));
            int right = left + itemWidth;
            int bottom = top + itemHeight;
            child.layout(left, top, right, bottom);
        }
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        // invalidate only redraws; no new measure or layout is requested here.
        invalidate();
    }

    /** 设置图片的比例 */
    public void setItemAspectRatio(float itemAspectRatio) {
        // Takes effect on the next measure pass, since no layout is requested here.
        this.itemAspectRatio = itemAspectRatio;
    }

    /** 设置子View 之间的左右上下间隙 */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        // Spacing changes both the item size and the container size, so a new measure and layout
        // is requested.
        requestLayout();
        invalidate();
    }

    public int getColumnCount() {
        return columnCount;
    }

    public float getItemAspectRatio() {
        return itemAspectRatio;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setImageUrls(final List<String> urls) {
        // Old children are dropped first, so a null or empty list leaves the layout empty.
        removeAllViews();
        if (null == urls || urls.isEmpty()) {
            return;
        }
        if (urls.size() == 1) {
            // A single image gets a tall ratio, so the tall branch of onMeasure runs; several
            // images are square.
            itemAspectRatio = 0.7267442f;
        } else {
            itemAspectRatio = 1f;
        }
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            if(urls.get(i).startsWith("http")) {
                ActivityUtils.loadImage(getContext(), imageView, urls.get(i));
            }else {
                ActivityUtils.loadImage(getContext(), imageView, urls.get(i));
            }
            // The loop index is copied to a final local so that each listener keeps its own
            // position.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PictureActivity.class);
                    // The list is passed as a Serializable extra, so the List implementation given
                    // must be serializable.
                    intent.putExtra("extra_pics_data", (Serializable) urls);
                    intent.putExtra("extra_pics_data_index", position);
                    getContext().startActivity(intent);
                }
            });
        }
    }

}
