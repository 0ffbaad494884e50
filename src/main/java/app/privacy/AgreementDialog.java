/*
 * Shows a blocking dialog asking the user to accept the service agreement and privacy policy. The
 * two 《》 titles inside the message become clickable links that open the matching web pages. The
 * two buttons hand the choice to the DialogHost. Agreeing clears the "first" flag before notifying
 * the host.
 */
package app.privacy;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavevex.racoonkitchen.R;

import app.util.ClickableLinkSpan;
import common.util.ActivityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgreementDialog {
    public static AgreementDialog instance = new AgreementDialog();

    /**
     * Callbacks for the user's choice; neither is called when the host passed in is null.
     */
    public interface DialogHost {
        void onAgreeToPolicy();

        void onRejectPolicyAndKillApp();
    }

    public void showAgreementDialog(Context context, DialogHost host) {

        String normalText = "请你务必审慎阅读、充分理解、\"服务协议\"和\"隐私政策\"各条款，" +
                "包括但不限于：为你向你提供即时通讯、内容分享等服务，我们需要收集你的" +
                "设备信息、操作日志等个人信息。你可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。\n" +
                "你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务";

        final String serviceAgreement = "《服务协议》";
        final String privacyPolicy = "《隐私政策》";

        // keyText and keyListener are parallel arrays: the title at index i gets the listener at
        // index i, so both must keep the same length and order.
        final String[] keyText = new String[]{
                serviceAgreement,
                privacyPolicy
        };
        final View.OnClickListener[] keyListener = new View.OnClickListener[]{
                v -> ActivityUtils.openWebPage(context, "service", false, "服务协议"),
                v -> ActivityUtils.openWebPage(context, "privacy", false, "隐私政策"),
        };

        TextView messageView = new TextView(context);
        messageView.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the spans would not receive taps; the transparent highlight
        // hides the selection tint after a tap.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(normalText);
        if (keyText.length > 0 && keyText.length == keyListener.length) {
            for (int i = 0; i < keyText.length; i++) {
                // Each title is used as a regular expression, and 《 and 》 have no special meaning,
                // so they match literally. Only the first match is linked, which here is the 《》
                // form and not the quoted "服务协议" earlier in the text.
                Matcher matcher = Pattern.compile(keyText[i]).matcher(spannableString);
                if (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ClickableLinkSpan(messageView.getContext().getResources().getColor(R.color.colorAccent), false, keyListener[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        messageView.setText(spannableString);

        int positiveColor = context.getResources().getColor(R.color.colorAccent);
        int negativeColor = context.getResources().getColor(R.color.dark);
        // cancelable(false) and canceledOnTouchOutside(false) leave the two buttons as the only
        // way to close the dialog.
        new MaterialDialog.Builder(context)
                .title("服务协议和隐私政策")
                .customView(messageView, true)
                .positiveText("同意")
                .positiveColor(positiveColor)
                .negativeText("暂不使用")
                .negativeColor(negativeColor)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    if (null != host) {
                        // The flag is written before the host callback runs, and only when a host
                        // is given.
                        ActivityUtils.putBoolean("first", false);
                        host.onAgreeToPolicy();
                    }
                })
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                    if (null != host) {
                        // Rejecting leaves the "first" flag unchanged.
                        host.onRejectPolicyAndKillApp();
                    }
                })
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

}
