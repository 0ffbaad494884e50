/*
 * Binds News items to three row layouts: the constructor maps each News type constant to a layout,
 * and convert fills the chosen layout's views according to the holder's view type, which comes
 * from News.getItemType. The feed screen and the search result screen both use it.
 */
package com.quavevex.racoonkitchen.module.cookbook.news;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.module.cookbook.bean.News;

import common.util.ActivityUtils;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> {

    public NewsListAdapter() {
        // Starts with no data; rows arrive later through setNewData and addData.
        super(null);
        addItemType(News.TYPE_TEXT, R.layout.cookbook_item_news_text);
        addItemType(News.TYPE_TEXT_IMAGE, R.layout.cookbook_item_news_text_image);
        addItemType(News.TYPE_VIDEO, R.layout.cookbook_item_news_video);
    }

    @Override
    public void convert(BaseViewHolder helper, News item) {
        switch (helper.getItemViewType()) {
            case News.TYPE_TEXT:
                helper.setText(R.id.news_title, item.title);
                helper.setText(R.id.news_time, ActivityUtils.formatTime(item.createTime));
                // The text layout labels commentCount as a recommend count, so 12 shows 12人推荐,
                // while the other two layouts show 12条评论.
                helper.setText(R.id.recommend, String.format("%s人推荐", item.commentCount));
                ActivityUtils.loadImage(mContext, helper.getView(R.id.news_pic), item.pic);
                break;
            case News.TYPE_TEXT_IMAGE:
                helper.setText(R.id.news_title, item.title);
                helper.setText(R.id.news_time, ActivityUtils.formatTime(item.createTime));
                helper.setText(R.id.news_comment_count, String.format("%s条评论", item.commentCount));
                ActivityUtils.loadImage(mContext, helper.getView(R.id.news_pic), item.pic);
                break;
            case News.TYPE_VIDEO:
                // The video row shows only the cover, time and comment count, with no title.
                ActivityUtils.loadImage(mContext, helper.getView(R.id.news_video_cover), item.pic);
                helper.setText(R.id.news_time, ActivityUtils.formatTime(item.createTime));
                helper.setText(R.id.news_comment_count, String.format("%s条评论", item.commentCount));
                break;
            default:
                break;
        }
    }
}
