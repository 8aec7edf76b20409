package filelist;

import com.syrivik.qbonos.model.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Passes a click on a file item on to the adapter's click handler.
public final class FileClickForwarder extends Lambda<Unit> implements Function1<File, Unit> {
    public final FileAdapter adapter;

    @Override
    public final Unit invoke(File it) {
        // The handler is looked up at click time, not when the item was bound.
        this.adapter.onItemClick.invoke(it);
        return Unit.INSTANCE;
    }

    public FileClickForwarder(FileAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }
}
