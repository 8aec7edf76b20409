/*
 * Holds a merchant id, a MerchantRepository and a FileUploader for the file screens, plus the
 * add-file callback. resetUploader replaces the uploader with a new instance, so later uploads do
 * not go through the old one.
 */
package filelist;

import androidx.lifecycle.ViewModel;

import api.FileUploader;

import app.payments.MerchantRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateViewModel extends ViewModel {
    public int merchantId;
    public final MerchantRepository repository = new MerchantRepository();
    public FileUploader uploader = new FileUploader();
    /**
     * Until a real handler is assigned, clicking does nothing; ClickAction kind 0 invokes this.
     */
    public Function0<Unit> onAddFileClicked = DefaultRetryHandler.instance;

    public final void resetUploader() {
        uploader = new FileUploader();
    }

    /**
     * No-argument callback that does nothing, used as the starting onAddFileClicked; one shared
     * instance serves every view model.
     */
    public static final class DefaultRetryHandler extends Lambda<Unit> implements Function0<Unit> {
        public static final DefaultRetryHandler instance = new DefaultRetryHandler();

        @Override
        public final Unit invoke() {
            return Unit.INSTANCE;
        }

        public DefaultRetryHandler() {
            super(0);
        }
    }
}
