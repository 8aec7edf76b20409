/*
 * Reads an image's type from a file descriptor for one parser at a time;
 * HeaderParserUtils.getTypeFromReader calls it once per parser. Each call opens a new stream over
 * the freshly rewound descriptor and closes it afterwards.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class FileDescriptorTypeReader implements HeaderParserUtils.TypeReader {

    public final ParcelFileDescriptorRewinder rewinder;
    public final ArrayPool byteArrayPool;

    public FileDescriptorTypeReader(ParcelFileDescriptorRewinder source, ArrayPool pool) {
        rewinder = source;
        byteArrayPool = pool;
    }

    public final ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream stream = null;
        try {
            stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                byteArrayPool);
            // Unlike orientation, the parser gets only the stream; the pool just backs the
            // stream's buffer.
            return parser.getType(stream);
        } finally {
            // The stream is closed even when the parser throws, and a failed close is ignored so
            // it never hides the parser's result or exception.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
            // Rewinding after close leaves the descriptor at its start for the next parser, even
            // when parsing threw.
            rewinder.rewindAndGet();
        }
    }
}
