/*
 * Backs one transaction row, holding the row's transaction and the callback for selecting it. The
 * callback defaults to a listener that only checks its argument.
 */
package transactions;

import androidx.lifecycle.ViewModel;

import com.syrivik.qbonos.model.Transaction;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class TransactionItemViewModel extends ViewModel {
    public Function1<? super Transaction, Unit> onTransactionSelected =
        NoOpTransactionListener.INSTANCE;

    public Transaction transaction;

    /**
     * Throws an uninitialized-property exception naming transaction if the row was bound without
     * one.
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

    public static final class NoOpTransactionListener extends Lambda implements Function1 {
        public static final NoOpTransactionListener INSTANCE = new NoOpTransactionListener();

        public NoOpTransactionListener() {
            super(1);
        }

        @Override
        public Unit invoke(final Object p1) {
            // A null argument is rejected here; otherwise the call returns Unit with no effect.
            Intrinsics.checkNotNullParameter((Transaction) p1, "it");

            return Unit.INSTANCE;
        }
    }
}
