/*
 * ImageView that takes the full width it is offered and derives its height from the drawable's
 * aspect ratio; without a drawable it measures as a plain ImageView.
 */
package com.quavevex.racoonkitchen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ResizableImageView extends ImageView {

  public ResizableImageView(Context context) {
    super(context);
  }

  public ResizableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Drawable d = getDrawable();

    if (d != null) {
      // ceil not round - avoid thin vertical gaps along the left/right edges
      int width = MeasureSpec.getSize(widthMeasureSpec);
      // Example: width 1080 and a 400 by 300 drawable give 1080 * 300 / 400 = 810. The width comes
      // from the spec size whatever its mode.
      int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight()
          / (float) d.getIntrinsicWidth());
      setMeasuredDimension(width, height);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
