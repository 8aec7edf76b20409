/*
 * Holds the File shown by one list row together with the callback the row's binding calls on
 * click; onClick starts as a shared handler that does nothing.
 */
package filelist;

import com.syrivik.qbonos.model.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileItem {
    public Function1<? super File, Unit> onClick = DefaultClickHandler.instance;
    public File file;

    public static final class DefaultClickHandler extends Lambda<Unit> implements Function1<File, Unit> {
        public static final DefaultClickHandler instance = new DefaultClickHandler();

        public DefaultClickHandler() {
            super(1);
        }

        @Override
        public final Unit invoke(File file) {
            return Unit.INSTANCE;
        }
    }
}
