/*
 * Builds a header with an image carousel and a flipping headline ticker. Two independent requests
 * started by the constructor fill them. Each list is kept in a field so click listeners can map a
 * position back to its News and open it. Clicks are ignored while the matching list is null or
 * empty. The responses may arrive in either order, since each touches only its own field and view.
 */
package com.quavevex.racoonkitchen.module.cookbook.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gongwen.marqueen.SimpleMarqueeView;
import com.quavevex.racoonkitchen.R;
import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.News;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.SimpleMF;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.ViewHolder;

import app.cookbook.api.CookbookRepository;
import app.network.ApiCallback;
import app.util.ScreenUtils;
import common.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍：头条轮播图
 */
public class NewsBannerView extends LinearLayout {
    public BannerViewPager<News, BannerHolder> bannerPager;
    /**
     * Set by the banner response and read by the page-click listener by position.
     */
    public List<News> newsList;
    public SimpleMarqueeView<String> marqueeView;
    public List<News> marqueeNewsList;

    public NewsBannerView(Context context) {
        super(context, null, 0);
        // Inflates the layout into this view, so the findViewById calls below search its children.
        LinearLayout.inflate(context, R.layout.view_news_banner, this);
        bannerPager = findViewById(R.id.banner_view);
        bannerPager.setPageStyle(3)
                .setPageMargin(ScreenUtils.dpToPx(10))
                .setRevealWidth(ScreenUtils.dpToPx(10))
                .setIndicatorGravity(0)
                .setHolderCreator(() -> new BannerHolder())
                .setIndicatorColor(getResources().getColor(R.color.white), getResources().getColor(R.color.colorAccent))
                .setIndicatorRadius(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(5))
                .setIndicatorGap(ScreenUtils.dpToPx(5))
                .setOnPageClickListener(position -> {
                    if (newsList != null && !newsList.isEmpty()) {
                        News news = newsList.get(position);
                        ActivityUtils.openNews(getContext(), news);
                    }
                })
                .setInterval(5000);
        marqueeView = findViewById(R.id.marqueeView);
        // Each headline slides in from the bottom and leaves through the top.
        marqueeView.setInAndOutAnim(R.anim.bottom_in, R.anim.top_out);
        marqueeView.setOnItemClickListener((textView, data, position) -> {
            // The ticker position indexes marqueeNewsList directly, because titles are added in
            // list order.
            if (marqueeNewsList != null && !marqueeNewsList.isEmpty()) {
                News news = marqueeNewsList.get(position);
                ActivityUtils.openNews(getContext(), news);
            }
        });
        // Loading starts in the constructor, so building the view is enough to fetch both lists.
        loadNews();
    }

    public void loadNews() {
        CookbookRepository.INSTANCE.service.getNewsBanner().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiBaseBean<List<News>> listApiBaseBean = (ApiBaseBean<List<News>>) o;
                newsList = listApiBaseBean.data;
                bannerPager.create(newsList);
            }
        });
        CookbookRepository.INSTANCE.service.getTopNews().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                ApiBaseBean<List<News>> listApiBaseBean = (ApiBaseBean<List<News>>) o;
                marqueeNewsList = listApiBaseBean.data;
                // The ticker gets a factory and starts flipping only when there are headlines.
                if (marqueeNewsList != null && !marqueeNewsList.isEmpty()) {
                    List<String> newsText = new ArrayList<>();
                    for (News news : marqueeNewsList) {
                        newsText.add(news.title);
                    }
                    MarqueeFactory<TextView, String> factory = new SimpleMF<>(getContext());
                    factory.setData(newsText);
                    marqueeView.setMarqueeFactory(factory);
                    marqueeView.startFlipping();
                }
            }
        });
    }

    /**
     * createView stores the image view and onBind fills it, so createView must run before onBind
     * on the same holder.
     */
    public class BannerHolder implements ViewHolder<News> {
        private ImageView imageView;

        @Override
        public View createView(ViewGroup viewGroup, Context context, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_news_banner, viewGroup, false);
            imageView = view.findViewById(R.id.banner_view);
            return view;
        }

        @Override
        public void onBind(Context context, News bannerNews, int position, int size) {
            ActivityUtils.loadImage(context, imageView, bannerNews.pic);
        }
    }
}
