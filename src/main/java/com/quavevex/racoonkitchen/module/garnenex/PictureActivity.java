package com.quavevex.racoonkitchen.module.garnenex;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import c.b.f.a.m_2;

import com.quavevex.racoonkitchen.R;
import com.zhpan.bannerview.BannerViewPager;

import app.photo.banner.PhotoBannerHolder;

import java.util.List;

/**
 * Full-screen pager over the picture URLs passed in "extra_pics_data". Tapping a page closes the
 * screen.
 */
public class PictureActivity extends m_2 {
    public BannerViewPager<String, PhotoBannerHolder> bannerPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picture);

        bannerPager = findViewById(R.id.banner_pager);
        bannerPager.f(0)
                .b(false)
                .a(false)
                .b(Color.parseColor("#935656"), Color.parseColor("#FF4C39"))
                .d(0)
                .l(1000)
                .a(() -> new PhotoBannerHolder())
            .a((position) -> {
                finish();
            });

        // A missing or empty list closes the screen before anything is shown.
        List<String> data = (List<String>) getIntent().getSerializableExtra("extra_pics_data");
        if (data == null || data.isEmpty()) {
            finish();
            return;
        }
        bannerPager.a(data);
        // The start page comes from "extra_pics_data_index" and defaults to 0. It is not
        // range-checked here.
        int index = getIntent().getIntExtra("extra_pics_data_index", 0);
        bannerPager.setCurrentItem(index);
    }
}
