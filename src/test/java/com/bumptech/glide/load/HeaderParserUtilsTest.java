/*
 * Checks HeaderParserUtils with two parsers. The first, SKIPPING, consumes bytes and recognises
 * nothing, so Glide's DefaultImageHeaderParser finds the orientation and JPEG type only if the
 * stream is rewound between parsers. It also checks that unrecognised bytes end as -1 and UNKNOWN
 * once every parser is tried. Finally it covers the reader entry points over a
 * ParcelFileDescriptorRewinder.
 */
package com.bumptech.glide.load;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeaderParserUtilsTest {
    /** A JPEG whose APP1 EXIF block (big-endian TIFF) holds one tag: orientation 6. */
    private static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);

    /** Reads some bytes and recognises nothing, so the next parser must see the stream from its start. */
    private static final ImageHeaderParser SKIPPING = new ImageHeaderParser() {
        // Skipping four bytes is enough to hide the image's start from any parser that reads on
        // from here.
        public ImageType getType(InputStream is) throws IOException { is.skip(4); return ImageType.UNKNOWN; }
        public ImageType getType(ByteBuffer bb) { return ImageType.UNKNOWN; }
        // -1 is what the utility reports when no parser finds an orientation, so it goes on to the
        // next parser.
        public int getOrientation(InputStream is, ArrayPool pool) throws IOException { is.skip(4); return -1; }
        public int getOrientation(ByteBuffer bb, ArrayPool pool) { return -1; }
    };

    /**
     * Takes ints so values such as 0xFF need no casts; each one is narrowed to its low byte.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void readsOrientationAndTypeFromStreamAndFileDescriptor() throws Exception {
        List<ImageHeaderParser> parsers = List.of(SKIPPING, new DefaultImageHeaderParser());
        ArrayPool pool = new LruArrayPool();
        // A real file is written because the descriptor readers need a path to open.
        File file = File.createTempFile("exif", ".jpg");
        Files.write(file.toPath(), JPEG);
        // ByteArrayInputStream supports mark and reset, so the stream can be rewound after
        // SKIPPING has read from it.
        assertEquals(6, HeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(JPEG), pool));
        // A FileInputStream cannot mark, so it is wrapped first.
        try (InputStream in = new FileInputStream(file)) {
            assertEquals(ImageType.JPEG, HeaderParserUtils.getType(parsers, in, pool));
        }
        // Five bytes that neither parser recognises: orientation falls back to -1 and, on the next
        // line, type to UNKNOWN.
        assertEquals(-1, HeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5}), pool));
        assertEquals(ImageType.UNKNOWN, HeaderParserUtils.getType(parsers, new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5}), pool));

        // On the JVM, closing a FileInputStream over a descriptor closes the descriptor (Android's
        // does not), so each reader gets its own descriptor and a single parser.
        List<ImageHeaderParser> one = List.of(new DefaultImageHeaderParser());
        assertEquals(6, HeaderParserUtils.getOrientationFromReader(one, new FileDescriptorOrientationReader(rewinder(file), pool)));
        assertEquals(ImageType.JPEG, HeaderParserUtils.getTypeFromReader(one, new FileDescriptorTypeReader(rewinder(file), pool)));
    }

    private static ParcelFileDescriptorRewinder rewinder(File file) throws IOException {
        // Read-only is enough, and the rewinder seeks the descriptor back to its start before
        // handing it to a parser.
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }
}
