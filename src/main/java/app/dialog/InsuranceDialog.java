/*
 * Shows a centred dialog whose only content is one full-width image, and tapping that image opens
 * InsuranceActivity and closes the dialog. The constructor sets the style and position. onCreate
 * builds the image view, and show() widens the window once it is on screen.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.mine.InsuranceActivity;

import app.util.ScreenUtils;

/**
 * 保险广告对话框
 */
public class InsuranceDialog extends Dialog implements View.OnClickListener {
    public Context context;

    public InsuranceDialog(final Context context) {
        super(context, R.style.dialog_normal);
        getWindow().setGravity(Gravity.CENTER);
        this.context = context;
        // Touching outside does not close the dialog, but Back still cancels it because
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the view's bounds, and adjustViewBounds with WRAP_CONTENT
        // height lets the height follow the drawable's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(R.drawable.insurance_dialog_bg);
        setContentView(imageView);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, InsuranceActivity.class));
        // The activity is started before dismissing so that the dialog's context is still in use
        // when the intent is launched.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is the screen width minus a 50dp margin. For example, a 1080px screen where
        // dpToPx(50) gives 150 yields a 930px-wide dialog.
        layoutParams.width = ScreenUtils.screenWidth - ScreenUtils.dpToPx(50);
        getWindow().setAttributes(layoutParams);
    }
}
