package filelist;

import com.syrivik.qbonos.model.File;

import ma.l_2;

public final class FileItem {
    /**
     * Starts as a handler that ignores the file, so onClick is never null before a real one is
     * set.
     */
    public l_2<? super File, da.g_2> onClick = DefaultClickHandler.instance;
    public File file;

    public static final class DefaultClickHandler extends na.g_2 implements l_2<File, da.g_2> {
        public static final DefaultClickHandler instance = new DefaultClickHandler();

        public DefaultClickHandler() {
            super(1);
        }

        @Override
        public final da.g_2 c(File file) {
            return da.g_2.a;
        }
    }
}
