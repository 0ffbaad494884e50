/*
 * Shows one cookbook in either video or image-text form, chosen by the Cookbook passed in the
 * fragment arguments. initViews inflates the matching ViewStub and binds only that layout's views,
 * so fields of the other mode stay null. In image-text mode it requests the dish detail and
 * CookbookDetailCallback fills the bound views. In video mode setUserVisibleHint starts playback
 * and refetches when the page becomes visible, and releases players when it is hidden. onClick
 * routes comment, share and WeChat buttons.
 */
package app.cookbook.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.util.FullScreenJzvdStd;

import android.support.v4.app.Fragment;

import cn.jzvd.Jzvd;

import app.core.WeChatShare;
import app.dialog.ShareDialog;
import app.cookbook.ui.CommentDialog;
import app.cookbook.api.CookbookRepository;
import app.network.ApiCallback;

import common.util.ActivityUtils;

public class CookbookDetailFragment extends Fragment implements View.OnClickListener {
    public TextView dishnameText;
    public TextView storyText;
    public TextView nicknameText;
    public TextView tipsText;
    public ImageView coverImage;
    public FullScreenJzvdStd videoPlayer;
    public TextView shareButton;
    public ViewStub imageTextStub;
    public ViewStub videoStub;

    /**
     * Read from the arguments in initViews and later updated in place by CookbookDetailCallback.
     */
    public Cookbook cookbook;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void initViews(View view) {
        imageTextStub = view.findViewById(R.id.viewstub_image_text);
        videoStub = view.findViewById(R.id.viewstub_video);
        // Requires arguments holding a serialized Cookbook under "cookbook"; with no arguments
        // bundle, getArguments() returns null and this line throws.
        cookbook = (Cookbook) getArguments().getSerializable("cookbook");
        if (cookbook != null) {
            // Only the value 1 selects video; any other value shows the image-text layout.
            if (cookbook.isVideo == 1) {
                try {
                    View videoView = videoStub.inflate();
                    videoPlayer = videoView.findViewById(R.id.video_play_Jzvdstd);
                    shareButton = videoView.findViewById(R.id.button_share);
                    shareButton.setOnClickListener(this);

                    // In video mode the cover field holds the video URL itself.
                    String url = cookbook.cover;
                    // The poster URL is the cover URL with the query string "vframe/jpg/offset/1"
                    // appended.
                    String thumb = String.format("%s?%s", cookbook.cover, "vframe/jpg/offset/1");
                    ActivityUtils.loadImage(getContext(), videoPlayer.posterImageView, thumb);
                    videoPlayer.setUp(url, "", Jzvd.SCREEN_FULLSCREEN);
                    // setUserVisibleHint can run before onCreateView, while cookbook is still
                    // null, so a page that is already visible starts playback here.
                    if (getUserVisibleHint()) {
                        refreshVideoDetail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    View imageTextView = imageTextStub.inflate();
                    dishnameText = imageTextView.findViewById(R.id.nameText);
                    storyText = imageTextView.findViewById(R.id.storyText);
                    nicknameText = imageTextView.findViewById(R.id.nicknameText);
                    TextView pubtimeText = imageTextView.findViewById(R.id.cookbook_detail_pubtime);
                    tipsText = imageTextView.findViewById(R.id.tipsText);
                    coverImage = imageTextView.findViewById(R.id.coverImageView);
                    commentsContainer = imageTextView.findViewById(R.id.commentsContainer);
                    moreCommentsButton = imageTextView.findViewById(R.id.button_moreComments);
                    moreCommentsButton.setOnClickListener(this);
                    imageTextView.findViewById(R.id.addCommentView).setOnClickListener(this);
                    imageTextView.findViewById(R.id.button_share_to_wechat).setOnClickListener(this);
                    imageTextView.findViewById(R.id.button_share_to_moments).setOnClickListener(this);

                    materialsContainer = imageTextView.findViewById(R.id.materialsContainer);
                    stepsContainer = imageTextView.findViewById(R.id.stepsContainer);

                    // This request follows the view binding above because the callback writes
                    // straight into those fields.
                    CookbookRepository.INSTANCE.getCookbook(cookbook.id)
                            .enqueue(new CookbookDetailCallback(this));
                } catch (Exception e) {
                    // Only logged; a failure leaves the page partly bound and sends no request.
                    Log.d("Racoon", "showImageText异常：" + e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * These four views exist only in image-text mode and are written by the two callbacks.
     */
    public LinearLayout materialsContainer;
    public LinearLayout stepsContainer;
    public LinearLayout commentsContainer;
    public TextView moreCommentsButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addCommentView:
            // Both the add-comment area and the view-all button open the same CommentDialog for
            // this cookbook.
            case R.id.button_moreComments: {
                new CommentDialog(getContext(), cookbook).show();
                break;
            }
            case R.id.button_share_to_wechat: {
                // Both WeChat buttons share the same link built from the cookbook id; only the
                // first argument differs, 1 here and 2 for moments.
                WeChatShare.instance.shareRecipe(1
                        , String.format("http://share.example/cookbook.html?id=%s"
                                , cookbook.id), cookbook);
                break;
            }
            case R.id.button_share_to_moments: {
                WeChatShare.instance.shareRecipe(2
                        , String.format("http://share.example/cookbook.html?id=%s"
                                , cookbook.id), cookbook);
                break;
            }
            default: {
                // Only the video layout's share button reaches here; it opens a ShareDialog with
                // the dish name and cover.
                if (v.getId() == shareButton.getId()) {
                    new ShareDialog(getContext())
                            .setContent(null, cookbook.dishname, cookbook.cover)
                            .setShareType(2)
                            .show();
                }
            }
        }
    }

    /**
     * Starts the player and refetches the dish, but the empty callback ignores the response;
     * videoPlayer must already be bound.
     */
    public final void refreshVideoDetail() {
        videoPlayer.startVideo();
        CookbookRepository.INSTANCE.getCookbook(cookbook.id)
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cookbook_detail_fragment, container, false);
        // Views are bound and requests sent synchronously while the view is created.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called by the pager on each page change; it acts only for video cookbooks and does
        // nothing before cookbook is set.
        if (isVisibleToUser && cookbook != null) {
            if (cookbook.isVideo == 1) {
                refreshVideoDetail();
            }
        } else {
            if (cookbook != null && cookbook.isVideo == 1) {
                // This releases every Jzvd player, not just this page's, so leaving a video page
                // stops playback.
                Jzvd.releaseAllVideos();
            }
        }
    }

    /**
     * Used by CookbookDetailCallback; returns null in video mode.
     */
    public ImageView getCoverImage() {
        return coverImage;
    }


}
