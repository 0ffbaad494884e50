/*
 * Stand-in for BannerViewPager 2.x (com.zhpan.bannerview), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.zhpan.bannerview.holder;

/** Makes a new holder for each banner page. */
public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
