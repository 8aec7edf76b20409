/*
 * Stands in for YuvImage under Robolectric: the constructors keep the bytes and frame size.
 * compressToJpeg builds an opaque grey bitmap from the first width times height bytes, the Y plane
 * in NV21, and compresses it at the requested quality. Only luma survives, which suffices for a
 * black-and-white QR code.
 */
package com.syrivik.qbonos.payment;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.OutputStream;

/**
 * Robolectric's YuvImage compresses nothing: this one turns the NV21 frame's Y plane into a grey
 * bitmap and compresses that to JPEG (needs native graphics).
 */
@Implements(YuvImage.class)
public class ShadowGreyYuvImage {
    private byte[] yuv;
    private int width;
    private int height;

    @Implementation
    protected void __constructor__(byte[] yuv, int format, int width, int height, int[] strides) {
        this.yuv = yuv;
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void __constructor__(byte[] yuv, int format, int width, int height, int[] strides, ColorSpace space) {
        // The colour-space constructor keeps the same three values.
        __constructor__(yuv, format, width, height, strides);
    }

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int y = yuv[i] & 0xFF;
            // & 0xFF reads the byte as 0 to 255, then y fills red, green and blue: 0x80 gives
            // 0xFF808080.
            pixels[i] = 0xFF000000 | y << 16 | y << 8 | y;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }
}
