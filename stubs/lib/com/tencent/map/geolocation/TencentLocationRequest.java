package com.tencent.map.geolocation;

/** Stand-in for Tencent's location request: the detail level and whether a cached fix will do. */
public class TencentLocationRequest {
    public int requestLevel;
    public boolean allowCache = true;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allow) {
        allowCache = allow;
        return this;
    }
}
