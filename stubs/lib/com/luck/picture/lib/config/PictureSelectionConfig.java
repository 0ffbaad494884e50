/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's settings, one instance: callers take it fresh from getCleanInstance(), set its
 * fields, then start PictureSelectorActivity, which reads it. The stand-in picker honours
 * mimeType, selectionMode, maxSelectNum, minSelectNum, videoMaxSecond, videoMinSecond,
 * themeStyleId and selectionMedias; the camera, crop, compress and preview settings are kept
 * but there is no camera, crop, compression or preview here.
 */
public final class PictureSelectionConfig {
    /** mimeType values: everything, pictures, videos. */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /** selectionMode values. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    public int mimeType;
    public boolean camera;
    public String outputCameraPath;
    public String compressSavePath;
    public String suffixType;
    public int themeStyleId;
    public int selectionMode;
    public int maxSelectNum;
    public int minSelectNum;
    public int videoQuality;
    public int cropCompressQuality;
    /** Longest and shortest video offered, in milliseconds (0: no limit). */
    public int videoMaxSecond;
    public int videoMinSecond;
    public int recordVideoSecond;
    public int minimumCompressSize;
    public int imageSpanCount;
    public int overrideWidth;
    public int overrideHeight;
    public int aspect_ratio_x;
    public int aspect_ratio_y;
    public float sizeMultiplier;
    public int cropWidth;
    public int cropHeight;
    public boolean zoomAnim;
    public boolean isCompress;
    public boolean isCamera;
    public boolean isGif;
    public boolean enablePreview;
    public boolean enPreviewVideo;
    public boolean enablePreviewAudio;
    public boolean checkNumMode;
    public boolean openClickSound;
    public boolean enableCrop;
    public boolean freeStyleCropEnabled;
    public boolean circleDimmedLayer;
    public boolean showCropFrame;
    public boolean showCropGrid;
    public boolean hideBottomControls;
    public boolean rotateEnabled;
    public boolean scaleEnabled;
    public boolean previewEggs;
    public boolean synOrAsy;
    public boolean isDragFrame;
    /** Items shown already picked when the picker opens. */
    public List<LocalMedia> selectionMedias;

    private PictureSelectionConfig() {
        reset();
    }

    public static PictureSelectionConfig getInstance() {
        return INSTANCE;
    }

    /** The instance with every setting back at its default. */
    public static PictureSelectionConfig getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        mimeType = TYPE_ALL;
        camera = false;
        outputCameraPath = "";
        compressSavePath = "";
        suffixType = ".JPEG";
        themeStyleId = 0;
        selectionMode = MULTIPLE;
        maxSelectNum = 9;
        minSelectNum = 0;
        videoQuality = 1;
        cropCompressQuality = 90;
        videoMaxSecond = 0;
        videoMinSecond = 0;
        recordVideoSecond = 60;
        minimumCompressSize = 100;
        imageSpanCount = 4;
        overrideWidth = overrideHeight = 0;
        aspect_ratio_x = aspect_ratio_y = 0;
        sizeMultiplier = 0.5f;
        cropWidth = cropHeight = 0;
        zoomAnim = isCompress = isGif = enablePreviewAudio = checkNumMode = openClickSound = false;
        enableCrop = freeStyleCropEnabled = circleDimmedLayer = hideBottomControls = false;
        previewEggs = synOrAsy = false;
        isCamera = enablePreview = enPreviewVideo = showCropFrame = showCropGrid = true;
        rotateEnabled = scaleEnabled = isDragFrame = true;
        selectionMedias = new ArrayList<>();
    }
}
