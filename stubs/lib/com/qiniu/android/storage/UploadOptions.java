/*
 * Stand-in for the Qiniu Android SDK (see com.qiniu.android.common.Zone).
 */
package com.qiniu.android.storage;

import java.util.HashMap;
import java.util.Map;

/** Extra form fields ("x:name"), the file's mime type and the progress and cancel hooks. */
public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    /**
     * checkCrc is ignored here, so no CRC32 is sent, whereas the SDK sends one for the host to
     * check when it is true.
     */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params == null ? new HashMap<>() : params;
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
