/*
 * Stand-in for the Qiniu Android SDK (see com.qiniu.android.common.Zone).
 */
package com.qiniu.android.http;

import org.json.JSONObject;

/** The upload host's answer: its HTTP status (negative when the request failed) and error. */
public final class ResponseInfo {
    public static final int Cancelled = -2;
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String reqId;
    public final String host;
    public final String error;
    public final JSONObject response;

    private ResponseInfo(JSONObject response, int statusCode, String reqId, String host, String error) {
        this.response = response;
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.host = host;
        this.error = error;
    }

    public static ResponseInfo create(JSONObject json, int statusCode, String reqId, String xlog, String xvia,
                                      String host, String path, String ip, int port, double duration, long sent,
                                      String error, Object upToken, long totalSize) {
        // Keeps only the JSON, status, request id, host and error, and drops the other arguments,
        // which the SDK's ResponseInfo also keeps.
        return new ResponseInfo(json, statusCode, reqId, host, error);
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{status:" + statusCode + ", reqId:" + reqId + ", host:" + host + ", error:" + error + "}";
    }
}
