// Stand-in for the youth Banner library 1.4.x (com.youth.banner, not served here): the base of the
// app's banner image loaders; Banner gives it one ImageView per picture to fill.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
