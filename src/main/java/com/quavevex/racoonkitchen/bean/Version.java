package com.quavevex.racoonkitchen.bean;

/**
 * The newest app version that the server offers.
 */
public class Version {
    public int versionCode;
    public String versionName;
    public String versionDesc;
    public String downloadUrl;
}
