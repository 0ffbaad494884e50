/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk), a billing service that is not rebuilt here.
 * Written from its callers in this project: only the members they use.
 */
package com.alipay.sdk.app;

import android.app.Activity;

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

    /** Blocks like the real SDK would (the callers run it off the main thread) and answers. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "billing stand-in: not paid");
        return result;
    }
}
