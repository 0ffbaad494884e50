package com.quavevex.racoonkitchen.bean;

/**
 * The start-screen ad: a file url and its type ("video", "image" or "gif").
 */
public class Ad {
    public String url;
    public String type;
}
