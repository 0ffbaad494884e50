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
import shared.app.core.manager.UserManager;
import shared.app.core.network.api.service.ApiClient;
import shared.data.request.RequestParams;
import shared.util.common.helper.ActivityUtils;

/**
 * Edits the nickname and saves it through the title bar's right-hand text.
 */
public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener {

    public EditText nicknameEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setRightText((CharSequence) "保存").setRightClickListener(this);
        nicknameEdit = findViewById(R.id.nickname_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's right text has this id, which is why the save click arrives here.
            case R.id.right_text:
                String nickname = nicknameEdit.getText().toString();
                // Only a truly empty field is rejected; a nickname of only spaces passes and is
                // sent.
                if (TextUtils.isEmpty(nickname)) {
                    ActivityUtils.showToast("昵称不能为空");
                    nicknameEdit.requestFocus();
                    return;
                }
                RequestParams params = new RequestParams();
                params.params.put("nickname", nickname);
                ApiClient.userService
                        .updateNicknameOrIcon(params.build())
                        .subscribe(new ApiCallback<ApiBaseBean>() {
                            @Override
                            public void onSuccess(ApiBaseBean apiBaseBean) {
                                ActivityUtils.showToast("保存成功");
                                // finish() only schedules the close, so refreshUser below still
                                // runs. Nothing happens on failure and the screen stays open.
                                UserInfoEditActivity.this.finish();
                                UserManager.INSTANCE.refreshUser();
                            }
                        });
        }
    }
}
