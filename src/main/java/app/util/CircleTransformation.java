/*
 * Picasso transformation that crops a bitmap to its centered square, paints it as an anti-aliased
 * circle, and strokes a white border about 1 dp wide along the edge. The input bitmap and the
 * square copy are both recycled, and only the new circular bitmap is returned.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        // Offsets center the square. For example, a 300x200 source gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers all of it, so the source
        // is recycled only if a new bitmap was made.
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        int borderWidth = (int) (1 * ScreenUtils.getDensity(false) + 0.5f);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The radius shrinks by half the stroke so the border stays inside the bitmap. At density
        // 3 the width is 3 and the radius is r minus 1.5.
        canvas.drawCircle(r, r, r - (borderPaint.getStrokeWidth() / 2), borderPaint);
        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso adds this key to its cache key, so results of this transformation are cached
        // apart from the plain image.
        return "circle";
    }
}
