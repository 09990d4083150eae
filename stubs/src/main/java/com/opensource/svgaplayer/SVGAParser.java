// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): fetches an animation file
// off the main thread and reports, on the main thread, the entity or an error.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored, so nothing is cached; the library uses it for its download cache.
     */
    public SVGAParser(Context context) {
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try {
                    InputStream in = url.openStream();
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        // The raw bytes are kept without parsing the SVGA format, which the
                        // library decodes, so any non-empty download counts as success.
                        if (out.size() > 0) {
                            entity = new SVGAVideoEntity(out.toByteArray());
                        }
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    entity = null;
                }
                final SVGAVideoEntity result = entity;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onComplete(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        }, "SVGAParser").start();
    }
}
