package com.quavevex.racoonkitchen;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 使用Glide
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {

}
