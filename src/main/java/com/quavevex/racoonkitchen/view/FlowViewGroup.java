/*
 * Wrapping flow layout: onMeasure walks the visible children in order, fills a row until the next
 * child would pass the right padding, then starts a new row, and stores the rows in the shared
 * rows list. onLayout reads that list, so it relies on a measure pass having just rebuilt it, and
 * places each row below the tallest child of the row above. Widths and heights include child
 * margins, so each child must carry MarginLayoutParams.
 */
package com.quavevex.racoonkitchen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowViewGroup extends ViewGroup {
    /**
     * Rebuilt on every onMeasure and read by onLayout; each inner list is one row of children in
     * child order, left to right.
     */
    public ArrayList<ArrayList<View>> rows = new ArrayList<>(); // 每行的View

    /**
     * Copies of the view's padding, refreshed in onMeasure so that onLayout offsets children by
     * the same values used while measuring.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingBottom;
    public int paddingRight;

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, which the casts in onMeasure and
        // onLayout need.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public FlowViewGroup(Context context) {
        super(context);
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // 遍历多行
        int viewLeft = 0;
        int viewTop = 0;
        int viewBottom = 0;
        for (int index = 0; index < rows.size(); index++) {
            // viewBottom still holds the height of the previous row here, so each row starts just
            // below it; the first row starts at 0.
            viewTop += viewBottom;
            viewBottom = 0;
            viewLeft = 0;
            // 遍历行中的每一个元素摆放
            List<View> row = rows.get(index);
            for (View view : row) {

                if (view.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();

                // Coordinates are relative to this view, so l and t are not used; the padding and
                // the child's own margins are added to the running left and top.
                view.layout(viewLeft + layoutParams.leftMargin + paddingLeft,
                        viewTop + layoutParams.topMargin + paddingTop,
                        viewLeft + view.getMeasuredWidth() + layoutParams.leftMargin + paddingLeft,
                        viewTop + view.getMeasuredHeight() + layoutParams.topMargin + paddingTop);

                viewBottom = Math.max(viewBottom, view.getMeasuredHeight()
                        + layoutParams.topMargin + layoutParams.bottomMargin);
                viewLeft += view.getMeasuredWidth() + layoutParams.leftMargin
                        + layoutParams.rightMargin;
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        rows.clear();

        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        ArrayList<View> row = new ArrayList<>();

        int lineWidth = 0;
        int lineHeight = 0;

        int width = 0;
        int height = 0;

        // 测量得到子控件的Margin
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {

            View childView = getChildAt(i);

            if (childView.getVisibility() == View.GONE) {
                continue;
            }

            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();

            // 左 右
            int childWidth = childView.getMeasuredWidth();
            // 上 下
            int childHeight = childView.getMeasuredHeight();

            // Only the first child counts paddingLeft in its width, so the first row's running
            // width includes the left padding.
            if (i == 0) {
                childWidth = childWidth + paddingLeft;
            }

            childWidth = childWidth + layoutParams.leftMargin + layoutParams.rightMargin;

            childHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;

            lineWidth += childWidth; // 布局控件的宽
            // Worked example: widthSize 300, padding 10 on both sides, children 100 wide with no
            // margins. The first child counts 110, the second brings lineWidth to 210, the third
            // to 310, which passes 290, so it wraps: lineWidth becomes 110, width stays 210 and
            // the third child opens row two.
            if (lineWidth > widthSize - paddingRight) {

                lineWidth = childWidth + paddingLeft;
                width = Math.max(width, lineWidth);
                height += lineHeight;

                rows.add(row);

                row = new ArrayList<>();
                lineHeight = childHeight;

                row.add(childView);
            } else {
                lineHeight = Math.max(lineHeight, childHeight);
                width = Math.max(width, lineWidth);

                row.add(childView);
            }

        }

        // The last row is never closed inside the loop, so it is added here; with no visible
        // children this adds one empty row.
        rows.add(row);

        height = height + lineHeight + paddingTop + paddingBottom; // 每一行lineHeight的总和为容器的高

        // When not EXACTLY, the width is the widest row plus right padding, 220 in the example
        // above, and the height is the sum of row heights plus top and bottom padding.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width + paddingRight,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }
}
