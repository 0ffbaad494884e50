/*
 * Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry serves.
 * Written from its callers in this project: only the members they use, on the support
 * library's ViewPager.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages made by a holder for each item of the list given to create(), a tap on a page
 * reported with the item's position, automatic turning every interval (startLoop/stopLoop;
 * paused while touched and while off the window), endless looping, and a row of dots showing the
 * current page.
 */
public class BannerViewPager<T, VH extends ViewHolder> extends RelativeLayout {

    /** Reports a tap on the page of the item at position. */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    /** Indicator gravity: dots in the middle of the bottom edge. */
    public static final int GRAVITY_CENTER = 0;
    /** Indicator style: round dots. */
    public static final int STYLE_CIRCLE = 0;
    /** Page style: one page, or the current page between smaller neighbours. */
    public static final int PAGE_NORMAL = 0;

    /** Pages in a looping banner, per item: far more than anyone swipes. */
    private static final int LOOP_FACTOR = 1000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private List<T> list = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener onPageClickListener;

    private boolean canLoop = true;
    private boolean autoPlay = true;
    private boolean looping;
    private int interval = 3000;
    private int scrollDuration;

    private int indicatorGravity = GRAVITY_CENTER;
    private int indicatorStyle = STYLE_CIRCLE;
    private int normalColor = 0x88FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private int normalRadius;
    private int checkedRadius;
    private int indicatorGap;
    private int pageStyle = PAGE_NORMAL;
    private int pageMargin;
    private int revealWidth;

    private int currentPosition;
    private float pageOffset;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(0, false);
                } else {
                    viewPager.setCurrentItem(next, true);
                }
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        normalRadius = checkedRadius = Math.round(4 * density);
        indicatorGap = Math.round(8 * density);
        viewPager = new ViewPager(context);
        viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!list.isEmpty()) {
                    currentPosition = position % list.size();
                    pageOffset = positionOffset;
                    invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (!list.isEmpty()) {
                    currentPosition = position % list.size();
                    pageOffset = 0;
                    invalidate();
                }
            }
        });
        addView(viewPager);
        setClipChildren(false);
    }

    // ---- settings; each returns this banner ----

    /** Whether the last page is followed by the first (and the first preceded by the last). */
    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Whether the pages turn by themselves, every interval. */
    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Milliseconds between two automatic turns. */
    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** Kept for callers; a turn takes the ViewPager's own time. */
    public BannerViewPager<T, VH> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    /**
     * The value is kept, but dispatchDraw always centres the dots along the bottom edge, whereas
     * BannerViewPager can also place them at the start or the end.
     */
    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        this.indicatorStyle = style;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
        return this;
    }

    /** Dot radii in pixels: the other pages' and the current page's. */
    public BannerViewPager<T, VH> setIndicatorRadius(int normalRadius, int checkedRadius) {
        this.normalRadius = normalRadius;
        this.checkedRadius = checkedRadius;
        return this;
    }

    /** Pixels between two dots. */
    public BannerViewPager<T, VH> setIndicatorGap(int gap) {
        this.indicatorGap = gap;
        return this;
    }

    /** PAGE_NORMAL, or any other value for smaller neighbour pages beside the current one. */
    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        applyPageLayout();
        return this;
    }

    /** Pixels between two pages. */
    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        applyPageLayout();
        return this;
    }

    /** Pixels of the neighbour pages shown on each side. */
    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        applyPageLayout();
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
        return this;
    }

    private void applyPageLayout() {
        int side = pageStyle == PAGE_NORMAL && revealWidth == 0 ? 0 : revealWidth + pageMargin;
        viewPager.setPadding(side, 0, side, 0);
        viewPager.setClipToPadding(side == 0);
        viewPager.setPageMargin(pageMargin);
        if (pageStyle != PAGE_NORMAL) {
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // position is relative to the current page's left edge inside the padding
                    float distance = Math.min(1f, Math.abs(position - (float) viewPager.getPaddingLeft()
                            / Math.max(1, viewPager.getWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight())));
                    float scale = 1f - 0.15f * distance;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            });
        } else {
            viewPager.setPageTransformer(false, null);
        }
    }

    // ---- data and turning ----

    /** Shows one page per item (null: none) from the first, and starts turning if autoPlay. */
    public void create(List<T> data) {
        stopLoop();
        list = data == null ? new ArrayList<T>() : data;
        currentPosition = 0;
        pageOffset = 0;
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(isLooped() ? list.size() * LOOP_FACTOR / 2 : 0, false);
        invalidate();
        startLoop();
    }

    /** The items given to create(). */
    public List<T> getList() {
        return list;
    }

    /** Starts turning the pages every interval, when autoPlay is on and there are two or more. */
    public void startLoop() {
        if (!looping && autoPlay && list.size() > 1 && viewPager.getAdapter() != null) {
            looping = true;
            handler.postDelayed(turnPage, interval);
        }
    }

    public void stopLoop() {
        if (looping) {
            looping = false;
            handler.removeCallbacks(turnPage);
        }
    }

    /** Position of the current page's item. */
    public int getCurrentItem() {
        return currentPosition;
    }

    /** Shows the page of the item at this position. */
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (list.isEmpty()) {
            return;
        }
        int current = viewPager.getCurrentItem();
        viewPager.setCurrentItem(current - current % list.size() + item, smoothScroll);
    }

    private boolean isLooped() {
        return canLoop && list.size() > 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (looping) {
                stopLoop();
                resumeAfterTouch = true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (resumeAfterTouch) {
                resumeAfterTouch = false;
                startLoop();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean resumeAfterTouch;
    private boolean resumeAfterAttach;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeAfterAttach) {
            resumeAfterAttach = false;
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        resumeAfterAttach = looping;
        stopLoop();
        super.onDetachedFromWindow();
    }

    // ---- indicator ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = list.size();
        if (count <= 1) {
            return;
        }
        int maxRadius = Math.max(normalRadius, checkedRadius);
        float dotWidth = indicatorStyle == STYLE_CIRCLE ? 2 * maxRadius : 4 * maxRadius;
        float total = count * dotWidth + (count - 1) * indicatorGap;
        float left = (getWidth() - total) / 2f;
        float centerY = getHeight() - 2 * maxRadius - indicatorGap;
        paint.setColor(normalColor);
        for (int i = 0; i < count; i++) {
            drawDot(canvas, left + i * (dotWidth + indicatorGap), centerY, dotWidth, normalRadius);
        }
        float checked = currentPosition;
        if (pageOffset > 0.5f) {
            checked = (currentPosition + 1) % count;
        }
        paint.setColor(checkedColor);
        drawDot(canvas, left + checked * (dotWidth + indicatorGap), centerY, dotWidth, checkedRadius);
    }

    private void drawDot(Canvas canvas, float left, float centerY, float width, int radius) {
        // Every style but STYLE_CIRCLE gets the same rounded bar, four radii wide and one radius
        // tall, whereas BannerViewPager draws its dash and round-rect styles differently from each
        // other.
        if (indicatorStyle == STYLE_CIRCLE) {
            canvas.drawCircle(left + width / 2f, centerY, radius, paint);
        } else {
            rect.set(left, centerY - radius / 2f, left + width, centerY + radius / 2f);
            canvas.drawRoundRect(rect, radius / 2f, radius / 2f, paint);
        }
    }

    // ---- pages ----

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return isLooped() ? list.size() * LOOP_FACTOR : list.size();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int item = position % list.size();
            VH holder = holderCreator.createViewHolder();
            View page = holder.createView(container, getContext(), item);
            holder.onBind(getContext(), list.get(item), item, list.size());
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClickListener != null) {
                        onPageClickListener.onPageClick(item);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
