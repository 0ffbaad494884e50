/*
 * Shows a dish's comments in a bottom-anchored dialog, one page at a time, and lets a logged-in
 * user post a comment. The offset field is shared state: show() and pull-to-refresh reset it to 0,
 * load-more adds pageSize, and loadComments both sends it and reads it again in its callback to
 * choose between replacing and appending. A post goes through CommentSubmitCallback, which updates
 * the count, clears the input and reloads from offset 0. Views are found in onCreate, which the
 * dialog runs the first time it is shown, so show() and loadComments depend on those fields being
 * set.
 */
package app.cookbook.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookComment;

import app.cookbook.api.CookbookRepository;
import app.network.ApiCallback;
import app.core.UserSession;
import app.util.ScreenUtils;
import common.util.ActivityUtils;

import java.util.List;

/**
 * 评论窗口
 */

public class CommentDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public Cookbook cookbook;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView commentList;
    public CommentAdapter commentAdapter;
    public Button submitButton;
    public EditText commentInput;
    public TextView commentCountView;

    /**
     * Index of the first comment requested. It is 0 for the first page and grows by pageSize with
     * each load-more.
     */
    public int offset = 0;
    public int pageSize = 10;

    public CommentDialog(@NonNull Context context, Cookbook cookbook) {
        super(context, R.style.CacheDialog);
        getWindow().setGravity(Gravity.BOTTOM);
        this.context = context;
        this.cookbook = cookbook;
        // A touch outside the window does not close the dialog. The exit widget calls dismiss().
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        commentCountView = findViewById(R.id.tv_comment_count);
        // The count starts from the cookbook passed in. After a successful post,
        // CommentSubmitCallback replaces it with the server's value.
        commentCountView.setText(String.format("%d条评论", cookbook.commentCount));
        refreshLayout = findViewById(R.id.comment_swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(
                Color.BLACK,
                Color.GREEN,
                Color.RED,
                Color.YELLOW,
                Color.BLUE
        );
        commentList = findViewById(R.id.comment_list);
        commentList.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);
        commentInput = findViewById(R.id.et_comment_input);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadComments();
            }
        });

        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, after the first page (offset 0) the next request asks for comments
                // from offset 10, ten at a time.
                offset += pageSize;
                loadComments();
            }
        }, commentList);

        findViewById(R.id.comment_exit_widget).setOnClickListener(this);
        submitButton = findViewById(R.id.btn_comment_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * The window uses the full screen width and 65% of the screen height. For example, a 1920 px
     * screen gives 1248 px. Every show reloads from the first page.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.screenWidth;
        params.height = (int) (ScreenUtils.screenHeight * 0.65);
        getWindow().setAttributes(params);
        // The spinner is turned on before the request, and the callback turns it off.
        refreshLayout.setRefreshing(true);
        offset = 0;
        loadComments();
    }

    public final void loadComments() {
        CookbookRepository.INSTANCE.service.findDishComments(cookbook.id, offset, pageSize)
                .enqueue(new ApiCallback() {
                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                        // On failure, the spinner stops and load-more ends, so the adapter stops
                        // asking for further pages.
                        refreshLayout.setRefreshing(false);
                        commentAdapter.loadMoreEnd(false);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        ApiBaseBean<List<CookbookComment>> responseBean = (ApiBaseBean<List<CookbookComment>>) response;
                        List<CookbookComment> comments = responseBean.data;
                        if (comments != null && !comments.isEmpty()) {
                            // Offset 0 marks a first-page load (from show, refresh or a new post),
                            // so the list is replaced rather than appended.
                            if (offset == 0) {
                                commentAdapter.setNewData(comments);
                                refreshLayout.setRefreshing(false);
                            } else {
                                commentAdapter.addData(comments);
                                // Appends the page and lets the adapter request the next one when
                                // the user scrolls to the end.
                                commentAdapter.loadMoreComplete();
                            }
                        } else {
                            // A null or empty page means no more comments. On a first-page load,
                            // this branch leaves the adapter's existing rows in place.
                            refreshLayout.setRefreshing(false);
                            commentAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_exit_widget:
                dismiss();
                break;
            case R.id.btn_comment_submit:
                String comment = commentInput.getText().toString();
                // Checks run in order: empty text shows an error on the field; a user who is not
                // logged in is sent to login with the text kept; otherwise the post is sent.
                if (TextUtils.isEmpty(comment)) {
                    commentInput.setError("内容不能为空");
                    commentInput.requestFocus();
                    break;
                }

                if (!UserSession.instance.isLoggedIn()) {
                    ActivityUtils.startLogin(context);
                    break;
                }

                // Disabled so repeated taps cannot send duplicate posts. CommentSubmitCallback
                // enables it again on every outcome.
                submitButton.setEnabled(false);
                CookbookRepository.INSTANCE.postDishComment(cookbook.id, comment)
                        .enqueue(new CommentSubmitCallback(this));
                break;
        }
    }

    /**
     * 评论列表适配器
     */
    public class CommentAdapter extends BaseQuickAdapter<CookbookComment, BaseViewHolder> {

        public CommentAdapter() {
            super(R.layout.item_dish_comment);
        }

        @Override
        public void convert(BaseViewHolder helper, CookbookComment item) {
            ImageView icon = helper.getView(R.id.iv_comment_avatar);
            ActivityUtils.loadAvatar(context, icon, item.icon);
            helper.setText(R.id.tv_comment_user_name, item.nickname);
            helper.setText(R.id.tv_comment_time, item.createTime);
            helper.setText(R.id.tv_comment_content, item.commentText);
        }
    }
}
