/*
 * Reads an image's orientation from a file descriptor for one parser at a time, through a new
 * pooled buffered stream per call. HeaderParserUtils.getOrientationFromReader calls it once per
 * parser. The descriptor is rewound before the stream opens and again after it closes, so each
 * call starts at the beginning of the file.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class FileDescriptorOrientationReader implements HeaderParserUtils.OrientationReader {

    public final ParcelFileDescriptorRewinder rewinder;
    public final ArrayPool byteArrayPool;

    public FileDescriptorOrientationReader(ParcelFileDescriptorRewinder source, ArrayPool pool) {
        rewinder = source;
        byteArrayPool = pool;
    }

    public final int getOrientation(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        try {
            stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                byteArrayPool);
            return parser.getOrientation(stream, byteArrayPool);
        } finally {
            // Closing runs whether or not the parser throws; an IOException from close is dropped
            // so the parser's outcome is what reaches the caller.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
            // This second rewind runs even when parsing threw, leaving the descriptor at its start
            // for the next parser or reader.
            rewinder.rewindAndGet();
        }
    }
}
