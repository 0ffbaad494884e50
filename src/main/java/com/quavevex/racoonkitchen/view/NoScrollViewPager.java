package com.quavevex.racoonkitchen.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
	public boolean noScroll = true;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While noScroll is true (the default), touches are neither intercepted nor handled, so
		// pages change only from code.
		if (noScroll)
			return false;
		else
			return super.onTouchEvent(event);

	}

  /**
   * Both overloads set v to false before calling a(item, smoothScroll, false). setCurrentItem
   * never animates.
   */
  @Override
  public void a(int item, boolean smoothScroll) {
      v = false;
      a(item, smoothScroll, false);
  }

  @Override
  public void setCurrentItem(int item) {
      v = false;
      a(item, false, false);
  }

  @Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(event);

	}
}
