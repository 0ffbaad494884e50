/*
 * Full-screen pager for viewing a list of picture URLs passed in the launching intent, opened at
 * the given index. Looping and auto-play are off, PhotoBannerHolder builds each page, and a tap on
 * any page closes the screen.
 */
package com.quavevex.racoonkitchen.module.garnenex;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import android.support.v7.app.AppCompatActivity;

import com.quavevex.racoonkitchen.R;
import com.zhpan.bannerview.BannerViewPager;

import app.photo.banner.PhotoBannerHolder;

import java.util.List;

public class PictureActivity extends AppCompatActivity {
    public BannerViewPager<String, PhotoBannerHolder> bannerPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picture);

        bannerPager = findViewById(R.id.banner_pager);
        bannerPager.setIndicatorStyle(0)
                .setCanLoop(false)
                .setAutoPlay(false)
                .setIndicatorColor(Color.parseColor("#935656"), Color.parseColor("#FF4C39"))
                .setIndicatorGravity(0)
                .setScrollDuration(1000)
                .setHolderCreator(() -> new PhotoBannerHolder())
            .setOnPageClickListener((position) -> {
                finish();
            });

        // The extra is read as a Serializable list, so the caller must put a Serializable List
        // such as an ArrayList. A missing or empty list closes the screen at once.
        List<String> data = (List<String>) getIntent().getSerializableExtra("extra_pics_data");
        if (data == null || data.isEmpty()) {
            finish();
            return;
        }
        bannerPager.create(data);
        // With no index extra the pager opens at 0, the first picture.
        int index = getIntent().getIntExtra("extra_pics_data_index", 0);
        bannerPager.setCurrentItem(index);
    }
}
