/*
 * Drives the insurance screen and the personal QR screen in Robolectric, against the account
 * backend that Accounts prepares before each test. The insurance test meets the form's checks in
 * the order the screen runs them, so each submit stops at the next missing field. Once everything
 * is filled, the screen swaps its result panel for its progress view. The QR test reads the drawn
 * bitmap back and decodes it to compare with the invite link.
 */
package com.quavevex.racoonkitchen.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quavevex.racoonkitchen.module.mine.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.mine.Accounts;
import app.network.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class InsuranceActivityTest {

    @Before
    public void server() throws Exception {
        Accounts.setUp();
    }

    @Test
    public void statusOnOpenThenAnApplicationGoesToReview() throws Exception {
        Accounts.signUp();
        InsuranceActivity screen = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        // The just-signed-up account has no policy, so once the status loads, the result panel
        // shows the not-insured text.
        Accounts.await(() -> screen.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("您还没有投保", screen.resultText.getText().toString());

        // With no birth year chosen, submit opens the year picker before any other field is
        // checked, so the test closes it and types a year directly.
        screen.submitButton.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the year picker opens", picker != null && picker.isShowing());
        picker.dismiss();
        screen.birthYearText.setText("1990");
        screen.submitButton.performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        screen.nameInput.setText("浣熊");
        screen.phoneInput.setText("13900000000");
        screen.submitButton.performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        // Tapping female and then male shows the gender tags are exclusive: only the last one
        // tapped stays selected.
        screen.femaleTag.performClick();
        screen.maleTag.performClick();
        assertTrue(screen.maleTag.isSelected() && !screen.femaleTag.isSelected());
        screen.idCardInput.setText("11010519900101123X");
        screen.machineCodeInput.setText("MC-1");
        screen.submitButton.performClick();

        // A complete form hides the result panel and shows the progress view, which is the
        // under-review state.
        Accounts.await(() -> screen.progressView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.resultLayout.getVisibility());
    }

    @Test
    public void myQrCodeHoldsTheInviteLink() throws Exception {
        User user = Accounts.signUp();
        MyQrcodeActivity screen = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
        Accounts.await(() -> screen.qrImageView.getDrawable() != null);
        // The drawable's pixels become a luminance source; PURE_BARCODE tells ZXing the image
        // holds only an unrotated code, so no detection step is run.
        Bitmap qr = ((BitmapDrawable) screen.qrImageView.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(ServerConfig.baseUrl() + "invite?userId=" + user.id, text);
    }
}
