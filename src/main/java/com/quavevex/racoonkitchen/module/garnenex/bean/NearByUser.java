/*
 * Plain data holder for one nearby user and their distance.
 */
package com.quavevex.racoonkitchen.module.garnenex.bean;

/**
 * 附近的人
 */
public class NearByUser {
    public String nickname;
    public int id;
    public String icon;
    // 距离
    public double distance;
}
