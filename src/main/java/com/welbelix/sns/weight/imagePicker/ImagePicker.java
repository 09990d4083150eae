/*
 * Keeps one process-wide set of picker options in a lazily created singleton. Every caller of
 * getInstance shares the same fields, so a value set by one screen stays in effect for the next
 * screen until it is changed again. The getters and setters are plain field access with no checks.
 * By default the camera tile is shown, crop is on, multi-select allows nine images, and both the
 * crop frame and the output are 800 by 800.
 */
package com.welbelix.sns.weight.imagePicker;

/**
 * Shared settings of ImageGridActivity: thumbnail loader, camera tile, single / multi choice and
 * its limit, and the crop (frame size in pixels, output size in pixels).
 */
public class ImagePicker {

    /**
     * Created on the first getInstance call and never cleared, so it lives as long as the process.
     */
    private static ImagePicker sInstance;

    private GlideImageLoader imageLoader = new GlideImageLoader();
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean multiMode = true;
    private boolean saveRectangle = false;
    /**
     * Upper bound on the number of picked images in multi mode.
     */
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * The crop frame size is held apart from outPutX/outPutY, so the two can be set independently;
     * the defaults make them equal.
     */
    private int focusWidth = 800;
    private int focusHeight = 800;
    private int outPutX = 800;
    private int outPutY = 800;

    /**
     * synchronized so that two threads making the first call cannot each create an instance and
     * end up holding different settings.
     */
    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public GlideImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
