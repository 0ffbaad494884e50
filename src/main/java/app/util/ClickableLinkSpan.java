/*
 * Text span that draws its text in the color it is given, with or without an underline, and passes
 * clicks to an optional listener.
 */
package app.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可设置字体颜色的ClickSpan
 */
public class ClickableLinkSpan extends ClickableSpan {
    /**
     * This default is always overwritten, since the only constructor assigns the color.
     */
    public int color = Color.parseColor("#98BDD7");
    public boolean underlined = false;
    public View.OnClickListener listener;
    public ClickableLinkSpan(int color, boolean underlined, View.OnClickListener clickListener) {
        this.color = color;
        this.underlined = underlined;
        listener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        // With no listener, a click does nothing.
        if(null != listener)
            listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link color and underline first, and the two calls below override both.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(underlined);
    }
}
