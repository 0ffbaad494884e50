/*
 * Stand-in for the Qiniu Android SDK (see com.qiniu.android.common.Zone).
 */
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
