/*
 * Shows the user's QR code. onCreate requests the integral info and hands the response to
 * MyQrcodeCallback together with this activity. createQrCode encodes a link into a 200dp square QR
 * bitmap with a small logo in the centre, then puts it into qrImageView.
 */
package com.quavevex.racoonkitchen.module.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quavevex.racoonkitchen.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import app.mine.MyQrcodeCallback;
import app.mine.api.MineApiClient;
import app.ui.BaseActivity;
import app.util.ScreenUtils;

import java.util.Hashtable;

public class MyQrcodeActivity extends BaseActivity {

    public ImageView qrImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        qrImageView = findViewById(R.id.img_qr);

        MineApiClient.instance.api.getIntegralInfo()
                .enqueue(new MyQrcodeCallback(this));
    }

    /**
     * An empty link or an encoding failure leaves resultBitmap null, so the image view is cleared.
     */
    public final void createQrCode(String shareLink) {
        int width = ScreenUtils.dpToPx(200);
        int height = ScreenUtils.dpToPx(200);
        Bitmap resultBitmap = null;
        Bitmap baseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_qrcode_default_logo);

        if (!TextUtils.isEmpty(shareLink)) {
            try {
                Bitmap logoBitmap = baseBitmap;
                if (baseBitmap != null) {
                    Matrix matrix = new Matrix();
                    // Scales the logo to fit a box one fifth of each side while keeping its aspect
                    // ratio. For a 400px code and a 160x120 logo, the factors are 0.5 and about
                    // 0.67; the smaller wins, so the logo becomes 80x60.
                    float scaleWidth = width * 1.0f / 5f / baseBitmap.getWidth();
                    float scaleHeight = height * 1.0f / 5f / baseBitmap.getHeight();
                    float scale = Math.min(scaleWidth, scaleHeight);
                    matrix.postScale(scale, scale);
                    logoBitmap = Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.getWidth(), baseBitmap.getHeight(), matrix, true);
                }
                int halfW = width / 2;
                int halfH = height / 2;
                int logoW = 0;
                int logoH = 0;
                // Without a logo, its width and height stay 0, so the logo rectangle in the pixel
                // loop is empty and only QR modules are drawn.
                int logoLeft = halfW;
                int logoTop = halfH;
                if (logoBitmap != null) {
                    logoW = logoBitmap.getWidth();
                    logoH = logoBitmap.getHeight();
                    // Centres the logo: for the 80x60 example in a 400px code, left is 160 and top
                    // is 170.
                    logoLeft = (width - logoW) / 2;
                    logoTop = (height - logoH) / 2;
                }
                Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
                hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // Level H lets the code be read with about 30% of its modules lost, which covers
                // the logo at no more than a twenty-fifth of the area.
                hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                // Zero margin drops the quiet zone, so the modules fill the whole bitmap.
                hashtable.put(EncodeHintType.MARGIN, 0);
                BitMatrix bitMatrix = new QRCodeWriter().encode(shareLink, BarcodeFormat.QR_CODE, width, height, hashtable);
                // Pixels are stored row by row at index y*width+x, which matches the stride passed
                // to setPixels.
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        // 中间区域绘制缩放后的 logo，透明像素按二维码取色
                        if (x >= logoLeft && x < logoLeft + logoW && y >= logoTop && y < logoTop + logoH) {
                            int pixelColor = logoBitmap.getPixel(x - logoLeft, y - logoTop);
                            // Only fully transparent pixels with value 0 fall back to the QR
                            // colour; partly transparent logo pixels are kept as they are.
                            if (pixelColor == 0) {
                                if (bitMatrix.get(x, y)) {
                                    pixelColor = 0xff000000;
                                } else {
                                    pixelColor = 0xffffffff;
                                }
                            }
                            pixels[y * width + x] = pixelColor;
                        } else {
                            if (bitMatrix.get(x, y)) {
                                pixels[y * width + x] = 0xff000000;
                            } else {
                                pixels[y * width + x] = 0xffffffff;
                            }
                        }
                    }
                }
                // 参数顺序分别为：像素数组、像素数组的第一个偏移量（一般是0）、像素数组的跨度（一般是width的值）、二维码的x坐标、二维码的y坐标、宽度、高度
                resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        qrImageView.setImageBitmap(resultBitmap);
    }
}
