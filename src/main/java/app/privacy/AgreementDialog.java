package app.privacy;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavevex.racoonkitchen.LauncherActivity;
import com.quavevex.racoonkitchen.R;

import lib.app.support.StoragePermissionHelper;
import app.util.ClickableLinkSpan;
import common.util.ActivityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgreementDialog {
    public static AgreementDialog instance = new AgreementDialog();

    public interface DialogHost {

    }

    public void showAgreementDialog(Context context, DialogHost host) {

        String normalText = "请你务必审慎阅读、充分理解、\"服务协议\"和\"隐私政策\"各条款，" +
                "包括但不限于：为你向你提供即时通讯、内容分享等服务，我们需要收集你的" +
                "设备信息、操作日志等个人信息。你可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。\n" +
                "你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务";

        final String featureService = "《服务协议》";
        final String privacyService = "《隐私政策》";

        final String[] keyText = new String[]{
                featureService,
                privacyService
        };
        final View.OnClickListener[] keyListener = new View.OnClickListener[]{
                v -> ActivityUtils.openWebPage(context, "service", false, "服务协议"),
                v -> ActivityUtils.openWebPage(context, "privacy", false, "隐私政策"),
        };

        TextView messageTv = new TextView(context);
        messageTv.setHighlightColor(Color.TRANSPARENT);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(normalText);
        if (keyText.length > 0 && keyText.length == keyListener.length) {
            for (int i = 0; i < keyText.length; i++) {
                Matcher matcher = Pattern.compile(keyText[i]).matcher(spannableString);
                if (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ClickableLinkSpan(messageTv.getContext().getResources().getColor(R.color.colorAccent), false, keyListener[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        messageTv.setText(spannableString);

        f.a.a.e_2.c_2 builder = new f.a.a.e_2.c_2(context);
        builder.b_3 = "服务协议和隐私政策";
        if (builder.k != null) {
            throw new IllegalStateException("You cannot use customView() when you have content set.");
        }
        if (builder.l != null) {
            throw new IllegalStateException("You cannot use customView() when you have items set.");
        }
        if (builder.k0 > -2 || builder.i0) {
            throw new IllegalStateException("You cannot use customView() with a progress dialog");
        }
        if (messageTv.getParent() != null && messageTv.getParent() instanceof ViewGroup) {
            ((ViewGroup) messageTv.getParent()).removeView(messageTv);
        }
        builder.s = messageTv;
        builder.e0 = true;
        builder.m = "同意";
        int positiveColor = context.getResources().getColor(R.color.colorAccent);
        builder.v = c.b.a.g.i.a.a(builder.a_4, positiveColor);
        builder.F0 = true;
        builder.o = "暂不使用";
        int negativeColor = context.getResources().getColor(R.color.dark);
        builder.w = c.b.a.g.i.a.a(builder.a_4, negativeColor);
        builder.H0 = true;
        builder.A = (dialog, which) -> {
            dialog.dismiss();
            if (null != host) {
                LauncherActivity.AgreementHost host2 = (LauncherActivity.AgreementHost) host;
                ActivityUtils.putBoolean("first", false);
                StoragePermissionHelper.requestPermissions(host2.launcher);
            }
        };
        builder.B = (dialog, which) -> {
            dialog.dismiss();
            if (null != host) {
                ((LauncherActivity.AgreementHost) host).launcher.finish();
            }
        };
        builder.L = false;
        builder.M = false;
        builder.M = false;
        builder.a();
    }

}
