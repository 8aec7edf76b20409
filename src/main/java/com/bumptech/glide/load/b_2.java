package com.bumptech.glide.load;

import f3.l_2;

import java.io.FileInputStream;
import java.io.IOException;

import o3.s_2;

public final class b_2 implements c_2.a_2 {

    public final l_2 a;
    public final i3.b_2 b;

    public b_2(l_2 source, i3.b_2 pool) {
        a = source;
        b = pool;
    }

    public final int a(ImageHeaderParser parser) throws IOException {
        s_2 stream = null;
        try {
            stream = new s_2(new FileInputStream(a.a().getFileDescriptor()),
                b);
            return parser.b(stream, b);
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
            a.a();
        }
    }
}
