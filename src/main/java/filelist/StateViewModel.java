package filelist;

import androidx.lifecycle.ViewModel;

import api.FileUploader;

import app.payments.MerchantRepository;

public final class StateViewModel extends ViewModel {
    public int pageNumber;
    public final MerchantRepository cache = new MerchantRepository();
    public FileUploader state = new FileUploader();
    /**
     * Until a real handler is assigned, retry does nothing; ClickAction kind 0 invokes this.
     */
    public ma.a_2<da.g_2> onRetry = DefaultRetryHandler.instance;

    /**
     * A new uploader replaces the old one; code still holding the previous reference keeps seeing
     * the previous one.
     */
    public final void resetState() {
        state = new FileUploader();
    }

    public static final class DefaultRetryHandler extends na.g_2 implements ma.a_2 {
        public static final DefaultRetryHandler instance = new DefaultRetryHandler();

        @Override
        public final Object a() {
            return da.g_2.a;
        }

        public DefaultRetryHandler() {
            super(0);
        }
    }
}
