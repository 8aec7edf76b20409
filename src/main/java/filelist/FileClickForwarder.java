package filelist;

import com.syrivik.qbonos.model.File;

import ma.l_2;

// Passes a click on a file item on to the adapter's click handler.
public final class FileClickForwarder extends na.g_2 implements l_2<File, da.g_2> {
    public final FileAdapter adapter;

    @Override
    public final da.g_2 c(File it) {
        // The handler is looked up at click time, not when the item was bound.
        this.adapter.onItemClick.c(it);
        return da.g_2.a;
    }

    public FileClickForwarder(FileAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }
}
