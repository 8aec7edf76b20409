package filelist;

import com.syrivik.qbonos.model.File;

import ma.l_2;

/**
 * Click handler that ignores the file; its shared instance is the adapter's default.
 */
public final class EmptyClickHandler extends na.g_2 implements l_2<File, da.g_2> {
    public static final EmptyClickHandler instance = new EmptyClickHandler();

    public EmptyClickHandler() {
        super(1);
    }

    @Override
    public final da.g_2 c(File it) {
        return da.g_2.a;
    }
}
