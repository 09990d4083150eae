package com.welbelix.sns.weight;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner loader of the profile pages: loads each picture with Glide, cropped to fill the banner.
 */
public class GlideBannerLoader extends ImageLoader {

    private final int mPlaceholder;

    public GlideBannerLoader(int placeholder) {
        mPlaceholder = placeholder;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideApp.with(context)
                .load(path)
                .placeholder(mPlaceholder)
                .error(mPlaceholder)
                .centerCrop()
                .into(imageView);
    }
}
