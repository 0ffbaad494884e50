/*
 * Shows a bottom-anchored dialog that lists the comments on one Garnenex item and lets the user
 * post a new one. Comments are fetched page by page through loadComments, which reads the shared
 * offset field. show, pull-to-refresh and a successful post reset offset to 0 so the list is
 * replaced, while the adapter's load-more hook advances it so results are appended. Posting starts
 * in onClick, which checks for non-empty text and a logged-in session, disables the send button
 * and hands the request to CommentSubmitCallback, which then works on this dialog's public views
 * and fields.
 */
package app.garnenex;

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
import com.quavevex.racoonkitchen.module.garnenex.bean.Comment;
import com.quavevex.racoonkitchen.module.garnenex.bean.Garnenex;

import app.network.ApiCallback;
import common.util.ActivityUtils;
import app.garnenex.api.GarnenexRepository;
import app.core.UserSession;
import app.util.ScreenUtils;

import java.util.List;

public class CommentDialog extends Dialog implements View.OnClickListener {

    public Garnenex garnenex;
    public Context context;

    public TextView commentCountText;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView commentList;
    public Button submitButton;
    public EditText commentInput;

    public CommentAdapter adapter;
    // offset of the first comment to load, advanced by pageSize on load more
    public int offset = 0;
    /**
     * Items requested per call and also the step offset moves by, so changing it changes both the
     * page length and where the next page starts.
     */
    public int pageSize = 10;

    public CommentDialog(Context context, Garnenex garnenex) {
        super(context, R.style.dialog_normal);
        // Gravity BOTTOM pins the dialog to the lower edge of the screen; its width and height are
        // set later, in show.
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.context = context;
        this.garnenex = garnenex;

        // Taps outside the dialog do not cancel it; the comment_close button in onClick dismisses
        // it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_garnenex_comment);

        commentCountText = findViewById(R.id.comment_count);
        // Starts from the count carried by the Garnenex passed in; after a post,
        // CommentSubmitCallback overwrites it with the value in the server response.
        commentCountText.setText(String.format("%d条评论", garnenex.commentCount));

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(Color.BLACK, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        commentList = findViewById(R.id.recylerview);

        commentList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommentAdapter();
        commentList.setAdapter(adapter);

        commentInput = findViewById(R.id.comment_et);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                offset = 0;
                loadComments();
            }
        });

        // Passing commentList ties the adapter's load-more trigger to this RecyclerView.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset counts items, not pages: with pageSize 10 successive loads
                // request 0, 10, 20.
                offset += pageSize;
                loadComments();
            }
        }, commentList);

        findViewById(R.id.comment_close).setOnClickListener(this);
        submitButton = findViewById(R.id.comment_send);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full screen width and 65% of the screen height, truncated to int; for example, a screen
        // 1920 pixels tall gives (int)(1920 * 0.65) = 1248.
        params.width = ScreenUtils.screenWidth;
        params.height = (int) (ScreenUtils.screenHeight * 0.65);
        getWindow().setAttributes(params);

        // On the first showing, super.show has already run onCreate, so refreshLayout and adapter
        // exist here; the spinner stays on until the loadComments callback turns it off.
        refreshLayout.setRefreshing(true);

        // A new showing starts again from the first comments.
        offset = 0;
        loadComments();
    }

    /**
     * Uses whatever offset holds now; callers set offset before calling.
     */
    public final void loadComments() {
        // The offset checked in onSuccess is the field's value when the response arrives. At
        // offset 0 a non-empty page replaces the list and stops the spinner; at any other offset
        // it is appended and the load-more step is marked complete. A null or empty page stops the
        // spinner and ends load-more. For example, with 23 comments, offsets 0, 10 and 20 return
        // 10, 10 and 3 items, and offset 30 returns none, which ends the list.
        GarnenexRepository.instance.service
                .findReviews(garnenex.id, offset, pageSize)
                .enqueue(new ApiCallback() {
                    @Override
                    public void handleError(Throwable error) {
                        super.handleError(error);
                        refreshLayout.setRefreshing(false);
                        // A failure stops the spinner and ends load-more instead of retrying.
                        adapter.loadMoreEnd(false);
                    }
                    @Override
                    public void onSuccess(Object response) {
                        List<Comment> comments = (List<Comment>) ((ApiBaseBean) response).data;
                        if (comments != null && !comments.isEmpty()) {
                            if(offset == 0) {
                                adapter.setNewData(comments);
                                refreshLayout.setRefreshing(false);
                            }else {
                                adapter.addData(comments);
                                adapter.loadMoreComplete();
                            }
                        }else {
                            refreshLayout.setRefreshing(false);
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_close:{
                dismiss();
            }break;
            case R.id.comment_send:{
                String input = commentInput.getText().toString();
                // Empty text is flagged on the field itself. A logged-out user is sent to login
                // with the button still enabled, so nothing is sent. The button is disabled only
                // when both checks pass, and CommentSubmitCallback re-enables it in each of the
                // three outcome hooks it overrides.
                if(TextUtils.isEmpty(input)) {
                    commentInput.setError("内容不能为空");
                    commentInput.requestFocus();
                }else {
                    if(!UserSession.instance.isLoggedIn()) {
                        ActivityUtils.startLogin(context);
                        return;
                    }
                    submitButton.setEnabled(false);
                    // The callback receives this dialog so it can clear the input, update the
                    // count and reload from offset 0.
                    GarnenexRepository.instance
                            .commentOnShare(garnenex.id, input)
                            .enqueue(new CommentSubmitCallback(this));
                }
            }break;
            default:break;
        }
    }

    public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

        public CommentAdapter() {
            super(R.layout.item_garnenex_comment);
        }

        /**
         * Binds one row: the avatar from item.icon, then the nickname, creation time and text into
         * the item layout's views.
         */
        @Override
        public void convert(BaseViewHolder holder, Comment item) {
            ImageView avatarView = holder.getView(R.id.img_avartar);
            ActivityUtils.loadAvatar(context, avatarView, item.icon);
            holder.setText(R.id.tv_nickname, item.nickname);
            holder.setText(R.id.tv_comment_time, item.createTime);
            holder.setText(R.id.tv_comment_content, item.commentText);
        }
    }
}
