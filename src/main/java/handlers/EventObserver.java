package handlers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.StateData;

import observers.FileDetailObserver;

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
        // Progress, the shown transaction and errors as for the reloaded transaction (kind 4),
        // then the upload's own message.
        new FileDetailObserver(owner, 4).onChanged(it);
        if (((StateData<?>) it).getStatus() == StateData.DataStatus.SUCCESS) {
            Snackbar.make(((Fragment) owner).requireView(), R.string.added_file, Snackbar.LENGTH_LONG).show();
        }
    }
}
