/*
 * Lets the user change the nickname. onCreate turns the title bar's right-hand text into the save
 * action. The click handler checks the field, sends it through the same profile-update call used
 * for avatars, and on success closes the screen and asks UserSession to refresh.
 */
package com.quavevex.racoonkitchen.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.view.TitleBar;

import app.ui.BaseActivity;
import app.network.ApiCallback;
import app.core.UserSession;
import app.mine.api.MineApiClient;
import shared.data.request.RequestParams;
import common.util.ActivityUtils;

public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener {

    public EditText nicknameEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        TitleBar titleBar = findViewById(R.id.titleBar);
        // The save text and the click listener are set through chained calls, so this activity's
        // onClick receives the save tap.
        titleBar.setRightText("保存").setRightClickListener(this);
        nicknameEdit = findViewById(R.id.nickname_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar listens on its right container, so the save click arrives with its id.
            case R.id.right_container:
                String nickname = nicknameEdit.getText().toString();
                // TextUtils.isEmpty rejects only an empty field, so a nickname made of spaces
                // still passes and is sent.
                if (TextUtils.isEmpty(nickname)) {
                    ActivityUtils.showToast("昵称不能为空");
                    nicknameEdit.requestFocus();
                    return;
                }
                RequestParams params = new RequestParams();
                params.params.put("nickname", nickname);
                MineApiClient.instance
                        .updateNicknameOrIcon(params.build())
                        .enqueue(new ApiCallback<ApiBaseBean<String>>() {
                            @Override
                            public void onSuccess(ApiBaseBean<String> apiBaseBean) {
                                ActivityUtils.showToast("保存成功");
                                // The screen finishes before refreshUser is called; the refresh
                                // goes through the session singleton, so it does not rely on this
                                // activity still being around.
                                UserInfoEditActivity.this.finish();
                                UserSession.instance.refreshUser();
                            }
                        });
        }
    }
}
