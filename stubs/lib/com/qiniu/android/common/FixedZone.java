/*
 * Stand-in for the Qiniu Android SDK (see Zone).
 */
package com.qiniu.android.common;

/** A zone of given upload hosts; the first one is used. */
public final class FixedZone extends Zone {
    private final String[] upDomains;

    public FixedZone(String[] upDomains) {
        this.upDomains = upDomains;
    }

    @Override
    public String upHost(boolean useHttps) {
        return (useHttps ? "https://" : "http://") + upDomains[0];
    }
}
