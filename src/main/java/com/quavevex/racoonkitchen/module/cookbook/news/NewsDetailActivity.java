/*
 * Shows one news item received through the EXTRA_DATA extra and lets the user follow its author,
 * praise it, comment on it and share it. onCreate binds the views, fills the header from the
 * passed News and requests the full article. Every request gets a callback built with this
 * activity, so the callbacks can update these public view fields and call updateFocusButton and
 * showCommentCount. The news field is read by every click handler and by the comment listener
 * without a null check, so they rely on it having been set from the intent.
 */
package com.quavevex.racoonkitchen.module.cookbook.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.News;
import com.quavevex.racoonkitchen.view.TitleBar;

import app.garnenex.api.GarnenexRepository;
import app.cookbook.api.CookbookRepository;
import app.dialog.ShareDialog;
import app.network.ApiCallback;
import app.ui.BaseActivity;
import common.util.ActivityUtils;
import retrofit2.Call;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    public News news;

    public WebView contentWebView;

    public ImageView avatarView;
    public TextView nicknameView;
    public TextView timeView;
    public TextView titleView;
    public TextView focusButton;

    public EditText commentInput;

    public TextView commentCountView;

    public View commentBadgeView;

    public ImageView praiseButton;

    /**
     * Derives the button from news.focusStatus: true shows 已关注 on the following background, and
     * false shows 关注 on the follow background.
     */
    public final void updateFocusButton() {
        if (news.focusStatus) {
            focusButton.setText("已关注");
            focusButton.setBackground(getDrawable(R.drawable.button_bg_following));
        } else {
            focusButton.setText("关注");
            focusButton.setBackground(getDrawable(R.drawable.button_bg_follow));
        }
    }

    /**
     * Only a positive count shows the badge with its number, for example 3 shows "3"; zero or less
     * hides the badge and leaves the old text in the hidden view.
     */
    public final void showCommentCount(int count) {
        if (count > 0) {
            commentBadgeView.setVisibility(View.VISIBLE);
            commentCountView.setText(String.format("%s", count));
        } else {
            commentBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cookbook_activity_news_detail);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setRightImageResource(R.drawable.ic_share_24_grey)
                .setRightClickListener(this);

        titleView = findViewById(R.id.news_detail_title);
        avatarView = findViewById(R.id.avatar);
        nicknameView = findViewById(R.id.nickname);
        timeView = findViewById(R.id.time);

        focusButton = findViewById(R.id.button_focus);
        focusButton.setOnClickListener(this);

        contentWebView = findViewById(R.id.content_webview);
        // Set before any content is loaded so the page text is decoded as UTF-8.
        contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.setVerticalScrollbarOverlay(false);
        contentWebView.setHorizontalScrollBarEnabled(false);
        contentWebView.setHorizontalScrollbarOverlay(false);
        // Starts the WebView on an empty page before the detail request is made.
        contentWebView.loadData("", "text/html", "UTF-8");

        commentBadgeView = findViewById(R.id.comment_badge);
        View openCommentButton = findViewById(R.id.button_open_comment);
        openCommentButton.setOnClickListener(this);
        commentCountView = findViewById(R.id.comment_count);

        praiseButton = findViewById(R.id.praise_btn);
        praiseButton.setOnClickListener(this);

        commentInput = findViewById(R.id.comment_et);
        commentInput.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the send action and the unspecified action that a plain enter key can
            // report; other actions return false so the editor handles them as usual.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                String input = commentInput.getText().toString().trim();
                // Blank or whitespace-only input shows an error and returns false, so nothing is
                // posted.
                if (TextUtils.isEmpty(input)) {
                    commentInput.setError("请输入评论内容");
                    return false;
                }
                // The field is cleared before the request is queued, so pressing send again cannot
                // post the same text twice.
                commentInput.setText("");
                CookbookRepository.INSTANCE.postNewsComment(news.id, input)
                        .enqueue(new CommentSendCallback(this));
                return true;
            }
            return false;
        });

        // If the extra is missing, news stays null, the header stays empty and no detail is
        // requested.
        news = (News) getIntent().getSerializableExtra("EXTRA_DATA");
        if (news != null) {
            titleView.setText(news.title);
            ActivityUtils.loadAvatar(this, avatarView, news.icon);
            nicknameView.setText(news.nickname);
            timeView.setText(ActivityUtils.formatTime(news.createTime));
            CookbookRepository.INSTANCE.service.getNewsDetail(news.id)
                    .enqueue(new NewsDetailCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_focus:
                Call<ApiBaseBean<String>> call;
                ApiCallback<ApiBaseBean<String>> callback;
                // Follow or unfollow is chosen from the current focusStatus, and both branches
                // fill the same call and callback, so one enqueue sends whichever was picked.
                if (!news.focusStatus) {
                    call = GarnenexRepository.instance.focusUser(news.userId);
                    callback = new FollowCallback(this);
                } else {
                    call = GarnenexRepository.instance.cancelFocus(news.userId);
                    callback = new UnfollowCallback(this);
                }
                call.enqueue(callback);
                break;
            case R.id.button_open_comment:
                new CommentDialog(this, news, new CommentDialogListener(this)).show();
                break;
            case R.id.praise_btn:
                // A praise request is sent only while the button is not selected, so tapping an
                // already selected button does nothing.
                if (!praiseButton.isSelected()) {
                    CookbookRepository.INSTANCE.service.praiseNews(news.id)
                            .enqueue(new PraiseCallback(this));
                }
                break;
            // The title bar's right area, registered through setRightClickListener(this), opens
            // the share dialog with the news title.
            case R.id.right_container:
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setContent("奇葩说", news.title, null);
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * The comments dialog's listener: CommentPostCallback reaches this screen through it.
     */
    public static class CommentDialogListener implements CommentDialog.CommentListener {
        public final NewsDetailActivity activity;

        public CommentDialogListener(NewsDetailActivity activity) {
            this.activity = activity;
        }
    }
}
