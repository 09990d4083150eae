/*
 * Loads an image file into an ImageView through the generated GlideApp, decoded at size by size
 * pixels and center-cropped to fill the view.
 */
package com.welbelix.sns.weight.imagePicker;

import android.widget.ImageView;

import com.welbelix.sns.weight.GlideApp;

import java.io.File;

/**
 * Loads the picker's thumbnails from their files with Glide.
 */
public class GlideImageLoader {

    public void displayImage(ImageView imageView, String path, int size) {
        GlideApp.with(imageView.getContext())
                .load(new File(path))
                .override(size, size)
                .centerCrop()
                .into(imageView);
    }
}
