/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A picked picture or video: its path, MIME type (e.g. "image/jpeg") and duration in ms. */
public class LocalMedia implements Serializable {
    private String path;
    private long duration;
    private int mimeType;
    private String pictureType;

    /** mimeType: PictureSelectionConfig.TYPE_IMAGE or TYPE_VIDEO; pictureType: the MIME type. */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The MIME type, e.g. "image/jpeg" or "video/mp4". */
    public String getPictureType() {
        return pictureType;
    }
}
