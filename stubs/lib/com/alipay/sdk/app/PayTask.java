/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk), a billing service that is not rebuilt here.
 * Written from its callers in this project: only the members they use.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * payV2 answers unpaid (resultStatus 4000, "order payment failed"). Only a test's own call may
 * change the answer, by setting {@link #resultStatus} (9000 paid, 6001 cancelled by the user).
 */
public class PayTask {
    /** The status that every payV2 call answers; set by tests only. */
    public static String resultStatus = "4000";

    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Blocks like the real SDK would (the callers run it off the main thread) and answers. A paid
     * answer first posts the provider's notice (out_trade_no) to the order string's notify_url.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // The real SDK hands the order to its own payment screen, and its server sends the paid
        // notice. This stub pays nothing and answers whatever resultStatus is set to. On 9000 it
        // posts the notice itself, and a failed post throws IllegalStateException.
        if ("9000".equals(resultStatus)) {
            notifyPaid(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "billing stand-in: not paid");
        return result;
    }

    static void notifyPaid(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        try {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(fields.get("out_trade_no"), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            throw new IllegalStateException("billing stand-in: the notice did not reach " + fields.get("notify_url"), e);
        }
    }
}
