/*
 * Holds the state of the transaction detail screen: a repository and uploader, the transaction
 * being shown, and LiveData flags for image, PDF, video, audio, unsupported and empty display. It
 * also holds replaceable click callbacks. These start as shared do-nothing instances, so invoking
 * them before they are replaced has no effect.
 */
package transactions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrivik.qbonos.model.Transaction;

import api.FileUploader;
import app.payments.TransactionRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class TransactionDetailViewModel extends ViewModel {
    public TransactionRepository repository = new TransactionRepository();
    public FileUploader uploader = new FileUploader();

    public Function1<? super Transaction, Unit> onDeleteClicked =
        DefaultTransactionCallback.INSTANCE;

    public Transaction transaction;

    /**
     * Returns the assigned transaction, or throws an uninitialized-property exception naming
     * transaction while the field is still null.
     */
    public final Transaction getTransaction() {
        Transaction t = transaction;
        if (t != null) {
            return t;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("transaction");
            throw null;
        }
    }

    /**
     * Every display flag starts false, so nothing is shown until a flag is set.
     */
    public MutableLiveData<Boolean> showImage = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> showPdf = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> showVideo = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> showAudio = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> showUnsupported = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> showEmpty = new MutableLiveData<>(false);

    /**
     * The default add action does nothing until it is replaced.
     */
    public Function0<Unit> onAddClicked = DefaultRetryAction.INSTANCE;

    /**
     * Default for onDeleteClicked: checks that its argument is a non-null Transaction and returns
     * Unit with no other effect.
     */
    public static final class DefaultTransactionCallback extends Lambda implements Function1 {
        public static final DefaultTransactionCallback INSTANCE = new DefaultTransactionCallback();

        public DefaultTransactionCallback() {
            super(1);
        }

        @Override
        public Unit invoke(final Object p1) {
            // A non-Transaction argument fails the cast, and null fails the check.
            Intrinsics.checkNotNullParameter((Transaction) p1, "it");

            return Unit.INSTANCE;
        }
    }

    /**
     * Default for onAddClicked; it takes no arguments and only returns Unit.
     */
    public static final class DefaultRetryAction extends Lambda implements Function0 {
        public static final DefaultRetryAction INSTANCE = new DefaultRetryAction();

        public DefaultRetryAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    }
}
