/*
 * Binds feed posts to rows and handles a row's like, comment and follow actions. Each row shows
 * photos from the comma-separated pic field, or a video when pic is empty and video is set, or
 * neither. Like and follow state sits in the view's tag. After the server confirms a change, the
 * new state is also written to every matching item in getData(), so rows bound later show it too.
 * Follow changes also notify ScanObservable and refresh the user session.
 */
package com.quavevex.racoonkitchen.module.garnenex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.garnenex.bean.Garnenex;
import com.quavevex.racoonkitchen.view.FriendsCircleImageLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import app.garnenex.CommentDialog;
import app.garnenex.api.GarnenexRepository;
import app.network.ApiCallback;
import app.observer.ObservableRegistry;
import app.observer.ScanObservable;
import common.util.ActivityUtils;
import app.core.UserSession;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GarnenexListAdapter extends BaseQuickAdapter<Garnenex, BaseViewHolder> {
    public GarnenexListAdapter() {
        super(R.layout.layout_common_garnenex_list);
    }

    @Override
    public void convert(BaseViewHolder helper, Garnenex item) {
        ImageView iv = helper.getView(R.id.iv_user_icon);

        ActivityUtils.loadImage(mContext, iv, item.icon);

        helper.setText(R.id.tv_user_name, item.nickname);
        helper.setText(R.id.content_time, item.createTime);

        FriendsCircleImageLayout imageLayout = helper.getView(R.id.friends_image_layout);
        JzvdStd videoPlayer = helper.getView(R.id.friends_video_player);
        // Photos come first: when pic is not empty the video is hidden even if one is set.
        if (TextUtils.isEmpty(item.pic)) {
            // 无图片
            imageLayout.setVisibility(View.GONE);
            // 视频？
            if (!TextUtils.isEmpty(item.video)) {
                // 有视频
                videoPlayer.setVisibility(View.VISIBLE);
                // The cover URL is the video URL plus the Qiniu frame query. Example: "v.mp4"
                // becomes "v.mp4?vframe/jpg/offset/1".
                ActivityUtils.loadVideoCover(mContext, videoPlayer.posterImageView, String.format("%s?%s", item.video, "vframe/jpg/offset/1"));
                // A static call, so this fill mode applies to every player in the process, not
                // only this row's.
                Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
                videoPlayer.setUp(item.video, "", 0);
            } else {
                videoPlayer.setVisibility(View.GONE);
            }
        } else {
            videoPlayer.setVisibility(View.GONE);
            // split drops trailing empty strings, so "a,b," yields two URLs and "," alone yields
            // none, which hides the layout.
            String[] pics = item.pic.split(",");
            if (pics.length > 0) {
                imageLayout.setVisibility(View.VISIBLE);
                imageLayout.setImageUrls(Arrays.asList(pics));
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        }

        helper.setText(R.id.tv_content, item.commentText);
        TextView likesText = helper.getView(R.id.tv_likes);
        // Joining with "" makes the int text; setText with a bare int would be read as a string
        // resource id.
        likesText.setText("" + item.likes);
        TextView commentCountText = helper.getView(R.id.tv_comments);
        commentCountText.setText("" + item.commentCount);

        // The tag follows isPraise: non-null means already liked, and likeGarnenex then does
        // nothing.
        if (item.isPraise) {
            likesText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dynamic_like_done, 0, 0, 0);
            likesText.setTag("likes");
        } else {
            likesText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dynamic_like, 0, 0, 0);
            likesText.setTag(null);
        }
        // A new listener on each bind captures this row's item, so a recycled view acts on the
        // current post.
        likesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeGarnenex(likesText, item.id);
            }
        });

        commentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDialog dialog = new CommentDialog(mContext, item);
                dialog.show();
            }
        });

        TextView locationView = helper.getView(R.id.tv_address);
        if (!TextUtils.isEmpty(item.address)) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(item.address);
        } else {
            locationView.setVisibility(View.GONE);
        }

        TextView focusView = helper.getView(R.id.tv_focus);
        // A non-null tag means followed; toggleFocus reads it to choose between following and
        // cancelling.
        if (item.focusStatus) {
            focusView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_focus_done, 0, 0, 0);
            focusView.setTag("star");
        } else {
            focusView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_focus, 0, 0, 0);
            focusView.setTag(null);
        }
        focusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFocus(focusView, item.userId);
            }
        });
    }

    /**
     * Likes go one way: a liked row ignores taps, and there is no unlike request. The tag, count
     * and icon change only after the server confirms.
     */
    public final void likeGarnenex(final TextView view, int id) {
        if (view.getTag() != null) {
            return;
        }
        GarnenexRepository.instance.praiseShare(id)
                .enqueue(new Callback<ApiBaseBean<Integer>>() {
                    @Override
                    public void onResponse(Call<ApiBaseBean<Integer>> call, Response<ApiBaseBean<Integer>> response) {
                        // The row changes only when the HTTP status and the reply's code are 200. The
                        // count shown is the data returned by the server, not a local increment.
                        if (response != null && response.code() == 200 && response.body().code == ApiCallback.OK) {
                            ApiBaseBean<Integer> res = response.body();
                            // The post keeps the like, so a rebound row shows it too.
                            for (Garnenex item : getData()) {
                                if (item.id == id) {
                                    item.isPraise = true;
                                    item.likes = res.data;
                                }
                            }
                            view.setTag("likes");
                            view.setText("" + res.data);
                            view.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dynamic_like_done, 0, 0, 0);
                        }
                    }

                    // A network failure leaves the row as it was, and the tag stays null, so the
                    // user can tap again.
                    @Override
                    public void onFailure(Call<ApiBaseBean<Integer>> call, Throwable t) {

                    }
                });
    }

    /** Every post of the author keeps the follow state, so a rebound row shows it too. */
    private void keepFocus(int userId, boolean focused) {
        for (Garnenex item : getData()) {
            if (item.userId == userId) {
                item.focusStatus = focused;
            }
        }
    }

    /**
     * Picks the request from the view's tag: null sends focusUser, otherwise cancelFocus. The tag
     * and icon change only in onSuccess, so the row keeps its old state until the server confirms.
     */
    public final void toggleFocus(final TextView view, int userId) {
        Call<ApiBaseBean<String>> call;
        ApiCallback<ApiBaseBean<String>> callback;
        if (view.getTag() == null) {
            call = GarnenexRepository.instance.service.focusUser(userId);
            callback = new ApiCallback<ApiBaseBean<String>>() {
                @Override
                public void onSuccess(ApiBaseBean<String> response) {
                    ActivityUtils.showToast("关注成功");
                    // Notifies the observers of ScanObservable that the follow state changed.
                    ObservableRegistry.getInstance().getObservable(ScanObservable.class)
                            .dispatchChange();
                    keepFocus(userId, true);
                    view.setTag("star");
                    view.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_focus_done, 0, 0, 0);
                    UserSession.instance.refreshUser();
                }
            };
            call.enqueue(callback);
        } else {
            call = GarnenexRepository.instance.service.cancelFocus(userId);
            callback = new ApiCallback<ApiBaseBean<String>>() {
                @Override
                public void onSuccess(ApiBaseBean<String> response) {
                    ActivityUtils.showToast("取消关注成功");
                    ObservableRegistry.getInstance().getObservable(ScanObservable.class)
                            .dispatchChange();
                    keepFocus(userId, false);
                    view.setTag(null);
                    view.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_focus, 0, 0, 0);
                    UserSession.instance.refreshUser();
                }
            };
            call.enqueue(callback);
        }
    }
}
