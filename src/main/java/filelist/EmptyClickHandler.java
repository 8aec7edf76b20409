/*
 * Supplies one shared callback that ignores the File it receives and returns Unit, so FileAdapter
 * has a harmless item-click handler until another one is assigned.
 */
package filelist;

import com.syrivik.qbonos.model.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyClickHandler extends Lambda<Unit> implements Function1<File, Unit> {
    public static final EmptyClickHandler instance = new EmptyClickHandler();

    public EmptyClickHandler() {
        super(1);
    }

    @Override
    public final Unit invoke(File it) {
        return Unit.INSTANCE;
    }
}
