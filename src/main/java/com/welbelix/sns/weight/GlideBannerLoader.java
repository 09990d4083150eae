package com.welbelix.sns.weight;

/**
 * Banner loader of the profile pages: loads each picture with Glide, cropped to fill the banner.
 */
public class GlideBannerLoader extends GlideBannerHomeLoader {

    public GlideBannerLoader(int placeholder) {
        super(placeholder);
    }
}
