/*
 * Shows a bottom dialog listing one news item's comments in pages of ten, with a box for posting a
 * new comment. loadComments' anonymous callback reads the shared page field to choose between
 * replacing and appending. Refresh, show and a successful post reset page to 1, and load-more
 * increments it. Sending checks the text and login state, disables the send button and hands the
 * result to CommentPostCallback. That callback re-enables the button and updates this dialog's
 * public fields.
 */
package com.quavevex.racoonkitchen.module.cookbook.news;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.News;
import com.quavevex.racoonkitchen.module.cookbook.bean.NewsComment;

import app.cookbook.api.CookbookRepository;
import app.network.ApiCallback;
import app.core.UserSession;
import app.util.ScreenUtils;
import common.util.ActivityUtils;

import java.util.List;

public class CommentDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public News news;
    public CommentAdapter adapter;
    public TextView commentCountView;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Input box for the comment text, bound to R.id.commentView. commentCountView shows the
     * count.
     */
    public EditText commentInput;
    public CommentListener listener;
    public Button submitButton;
    /**
     * Read by the callback when the response arrives. Page 1 replaces the list, and higher pages
     * append to it.
     */
    public int page = 1;
    public int pageSize = 10;

    public CommentDialog(Context context, News news, CommentListener listener) {
        super(context, R.style.CommentDialog);
        getWindow().setGravity(Gravity.BOTTOM);
        this.context = context;
        this.news = news;
        this.listener = listener;
        // Touching outside does not dismiss the dialog. The close button does.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_dialog_comment);
        commentCountView = findViewById(R.id.commentCountView);
        // Starts from the count carried by the News passed in. After a post, CommentPostCallback
        // overwrites it with the server's count.
        commentCountView.setText(String.format("%d条评论", news.commentCount));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);
        commentInput = findViewById(R.id.commentView);
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadComments();
        });
        adapter.setOnLoadMoreListener(() -> {
            page++;
            loadComments();
        }, recyclerView);
        findViewById(R.id.closeButton).setOnClickListener(this);
        submitButton = findViewById(R.id.sendButton);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show() runs first because Dialog creates the content on first show, which calls
        // onCreate. The views used below exist only after that.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.screenWidth;
        // Fills the screen width and 65% of its height; for example, a screen height of 1920 gives
        // 1248.
        params.height = (int) (ScreenUtils.screenHeight * 0.65);
        getWindow().setAttributes(params);
        // Each show loads afresh from page 1.
        page = 1;
        refreshLayout.setRefreshing(true);
        loadComments();
    }

    public final void loadComments() {
        CookbookRepository.INSTANCE.service.getNewsComments(news.id, pageSize, page).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiBaseBean<List<NewsComment>> listApiBaseBean = (ApiBaseBean<List<NewsComment>>) o;
                List<NewsComment> newsCommentList = listApiBaseBean.data;
                if (newsCommentList != null && !newsCommentList.isEmpty()) {
                    // Only a first-page result stops the spinner. Later pages instead finish the
                    // load-more footer.
                    if (page == 1) {
                        adapter.setNewData(newsCommentList);
                        refreshLayout.setRefreshing(false);
                    } else {
                        adapter.addData(newsCommentList);
                        adapter.loadMoreComplete();
                    }
                } else {
                    // An empty or null page stops the spinner and ends load-more. Rows already
                    // shown stay.
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                refreshLayout.setRefreshing(false);
                // Ends load-more on failure, passing false, unlike the cookbook list which passes
                // true.
                adapter.loadMoreEnd(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeButton:
                dismiss();
                break;
            case R.id.sendButton:
                String commentText = commentInput.getText().toString();
                // TextUtils.isEmpty catches null and zero-length text only, so text made only of
                // spaces is sent.
                if (TextUtils.isEmpty(commentText)) {
                    commentInput.setError("内容不能为空");
                    commentInput.requestFocus();
                } else if (!UserSession.instance.isLoggedIn()) {
                    // Sends a logged-out user to log in. The text stays in the box for another
                    // try.
                    ActivityUtils.startLogin(context);
                } else {
                    // Disabled until CommentPostCallback re-enables it on success, failure or
                    // logout, which stops double sends.
                    submitButton.setEnabled(false);
                    CookbookRepository.INSTANCE.postNewsComment(news.id, commentText).enqueue(new CommentPostCallback(this));
                }
                break;
        }
    }

    /**
     * Declares no methods. CommentPostCallback casts a non-null listener to
     * NewsDetailActivity.CommentDialogListener, the one the detail screen passes.
     */
    public interface CommentListener {

    }

    /**
     * An inner class so convert can use the dialog's context to load avatars.
     */
    public class CommentAdapter extends BaseQuickAdapter<NewsComment, BaseViewHolder> {

        public CommentAdapter() {
            super(R.layout.item_news_comment);
        }

        @Override
        public void convert(BaseViewHolder helper, NewsComment item) {
            ImageView faceView = helper.getView(R.id.faceView);
            ActivityUtils.loadAvatar(context, faceView, item.icon);
            helper.setText(R.id.nameView, item.nickname);
            helper.setText(R.id.timeView, item.createTime);
            helper.setText(R.id.commentTextView, item.commentText);
        }
    }

}
