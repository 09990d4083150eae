/*
 * Holds the viewer's settings and is passed whole through an Intent as a Serializable. Fields are
 * package-private, so ImagePagerActivity in the same package reads them directly. The Builder
 * fills a single instance and build hands that instance out. Later setter calls on the same
 * Builder therefore change a config that has already been built.
 */
package com.welbelix.sns.weight.pictureView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What ImagePagerActivity shows: the image URLs, the first position, whether to show "n/total",
 * whether a long press saves the image (into the downloadPath folder of Pictures) and the
 * placeholder.
 */
public class PictureConfig implements Serializable {

    ArrayList<String> listData;
    int position;
    String downloadPath;
    boolean isShowNumber;
    boolean needDownload;
    /**
     * Defaults to 0 when unset, like position, while the two booleans default to false.
     */
    int placeHolder;

    public static class Builder {

        private final PictureConfig mConfig = new PictureConfig();

        public Builder setListData(ArrayList<String> listData) {
            mConfig.listData = listData;
            return this;
        }

        public Builder setPosition(int position) {
            mConfig.position = position;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            mConfig.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            mConfig.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            mConfig.needDownload = needDownload;
            return this;
        }

        public Builder setPlaceHolder(int placeHolder) {
            mConfig.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            // A missing list becomes empty, so the viewer's size() and get() calls never see null.
            if (mConfig.listData == null) {
                mConfig.listData = new ArrayList<>();
            }
            return mConfig;
        }
    }
}
