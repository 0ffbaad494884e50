/*
 * Handles the insurance status response for InsuranceActivity. It reads the status and data
 * strings from the map in the response body and toggles the activity's progress and result views.
 * Nothing changes unless the body, its data map and both keys are present.
 */
package com.quavevex.racoonkitchen.module.mine;

import android.util.Log;
import android.view.View;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiCallback;
import com.google.gson.internal.LinkedTreeMap;

public class InsuranceCallback extends ApiCallback {

    private final InsuranceActivity activity;

    public InsuranceCallback(InsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object entity) {
        ApiBaseBean baseBean = (ApiBaseBean) entity;
        if (baseBean != null) {
            // Only a LinkedTreeMap is read, the map type Gson builds for untyped JSON objects; any
            // other shape of data is ignored.
            if (baseBean.data instanceof LinkedTreeMap) {
                Log.d("Racoon", baseBean.data.toString());
                LinkedTreeMap object = (LinkedTreeMap) baseBean.data;
                if (object.get("status") != null && object.get("data") != null) {

                    String strStatus = (String) object.get("status");

                    String data = (String) object.get("data");


                    // 根据状态切换显示的视图
                    switch (strStatus) {
                        // Status "1" fills the result template, using data as the policy number.
                        case "1":
                            activity.progressView.setVisibility(View.GONE);
                            activity.resultLayout.setVisibility(View.VISIBLE);
                            activity.resultText.setText(String.format("尊敬的浣熊妈妈会员：\n您好，我们为您投保的食惠安心保障保险单已经生成，保单号：%s，请您知悉。\n如果有任何保单方面问题，可以登录太平科技保险股份有限公司网站：http://tpkj.cntaiping.com/，或拨打中国太平全国统一客服热线：95589", data));
                            break;

                        // Statuses "0" and "2" show data as the message itself.
                        case "0":
                            activity.progressView.setVisibility(View.GONE);
                            activity.resultLayout.setVisibility(View.VISIBLE);
                            activity.resultText.setText(data);
                            break;
                        case "2":
                            activity.progressView.setVisibility(View.GONE);
                            activity.resultLayout.setVisibility(View.VISIBLE);
                            activity.resultText.setText(data);
                            break;
                        // Status "4" keeps the progress view up and hides the result; any status
                        // not listed leaves both views as they were.
                        case "4":
                            activity.progressView.setVisibility(View.VISIBLE);
                            activity.resultLayout.setVisibility(View.GONE);
                            break;
                    }

                }
            }
        }
    }

}
