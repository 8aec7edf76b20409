package handlers;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.core.view.ProgressDialog;
import com.syrivik.qbonos.model.Transaction;
import com.syrivik.qbonos.ui.transactions.TransactionDetailFragment;

/**
 * Observer of one-shot events; kind selects the owner. Kind 2: TransactionDetailFragment's
 * uploadImage result, which shows the transaction with its new ticket image.
 */
public final class EventObserver implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public EventObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object it) {
        if (kind != 2) {
            return;
        }
        TransactionDetailFragment fragment = (TransactionDetailFragment) owner;
        StateData<?> state = (StateData<?>) it;
        switch (state.getStatus()) {
            case LOADING:
                fragment.progressDialog = ProgressDialog.newInstance();
                fragment.progressDialog.show(fragment.getChildFragmentManager(), "TransactionDetailFragment");
                break;
            case SUCCESS:
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
                if (state.getData() != null) {
                    fragment.viewModel.transaction = (Transaction) state.getData();
                }
                fragment.loadTicketImage();
                Snackbar.make(fragment.requireView(), R.string.added_file, Snackbar.LENGTH_LONG).show();
                break;
            default:
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
                Snackbar.make(fragment.requireView(), R.string.something_went_wrong, Snackbar.LENGTH_LONG).show();
        }
    }
}
