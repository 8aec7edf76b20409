package com.bumptech.glide.load;

import f3.l_2;

import java.io.FileInputStream;
import java.io.IOException;

import o3.s_2;

public final class a_2 implements c_2.b_2 {

    public final l_2 a;
    public final i3.b_2 b;

    public a_2(l_2 source, i3.b_2 pool) {
        a = source;
        b = pool;
    }

    public final ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
        s_2 stream = null;
        try {
            stream = new s_2(new FileInputStream(a.a().getFileDescriptor()),
                b);
            return parser.c(stream);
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
            a.a();
        }
    }
}
