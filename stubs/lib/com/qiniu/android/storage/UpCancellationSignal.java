/*
 * Stand-in for the Qiniu Android SDK (see com.qiniu.android.common.Zone).
 */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
