// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): a plain stand-in for a
// decoded animation. It keeps the fetched bytes (and a picture when they are a plain image) and has
// a fixed timeline of 40 frames at 20 fps; it does not decode the SVGA format.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class SVGAVideoEntity {

    final int fps = 20;
    final int frames = 40;
    final Bitmap picture;

    SVGAVideoEntity(byte[] bytes) {
        picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
