/*
 * Turns images and files into single-line base64 strings. A bitmap is first JPEG-compressed into
 * memory; a file is read whole through copy. Both then go through Base64 with NO_WRAP.
 * getDiskBitmap loads the bitmap for the first route.
 */
package com.welbelix.sns.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Images and files as base64 (no line breaks) for the upload fields.
 */
public class BitmapUtils {

    /**
     * BitmapFactory.decodeFile gives null when the path can't be read or decoded, so callers must
     * check before calling getImageBase64.
     */
    public static Bitmap getDiskBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static String getImageBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 80 of 100, and JPEG keeps no alpha, so transparent areas do not survive.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String fileToBase64(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtils.e("BitmapUtils", "fileToBase64: " + e);
            return null;
        }
    }

    /** Copies in to out to the end; closes neither. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
