package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class HeaderParserUtils {

    /**
     * Source of an orientation for a parser; implemented by {@link FileDescriptorOrientationReader}.
     */
    public interface OrientationReader {
    }

    /**
     * Source of an image type for a parser; implemented by {@link FileDescriptorTypeReader}.
     */
    public interface TypeReader {
    }

    /**
     * Takes a list of image parsers and an input stream, and returns the orientation for the image
     * represented in the stream.
     *
     * @param parsers         The ordered list of parsers to use.
     * @param is              The input stream. Streams without mark support are wrapped.
     * @param byteArrayPool   The pool to retrieve byte arrays from.
     * @return The orientation, or -1 if no parser recognised it.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is,
        ArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1, the same value as no parser recognising the data.
        if (is == null) {
            return -1;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the stream with the maximum amount we need to read. Parsers will only read as much data
        // as they need but it isn't necessarily possible to tell up front how much data we'll need.
        is.mark(5 * 1024 * 1024);

        // Parsers are tried in list order and the first result other than -1 wins; an empty list
        // returns -1.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result;
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Reset runs even when the parser throws, so the next parser, or the caller, sees
                // the stream from the marked start. The limit 5 * 1024 * 1024 is 5,242,880 bytes;
                // reading past it before reset may make reset fail.
                is.reset();
            }
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * The reader must be a FileDescriptorOrientationReader or the cast throws ClassCastException;
     * the first result other than -1 wins.
     */
    public static int getOrientationFromReader(List<ImageHeaderParser> parsers,
        OrientationReader reader) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result = ((FileDescriptorOrientationReader) reader).getOrientation(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
        InputStream is, ArrayPool byteArrayPool) throws IOException {
        // Same rules as getOrientation, with UNKNOWN in place of -1.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Mark the stream with the maximum amount we need to read. Parsers will only read as much data
        // as they need but it isn't necessarily possible to tell up front how much data we'll need.
        is.mark(5 * 1024 * 1024);

        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The reader must be a FileDescriptorTypeReader or the cast throws ClassCastException;
     * the first type other than UNKNOWN wins.
     */
    public static ImageHeaderParser.ImageType getTypeFromReader(List<ImageHeaderParser> parsers,
        TypeReader reader) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = ((FileDescriptorTypeReader) reader).getType(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
