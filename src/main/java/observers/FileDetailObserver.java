/*
 * Handles LiveData emissions for four screens by casting owner and the emitted value to the types
 * its kind expects, so a kind paired with the wrong owner or value throws ClassCastException.
 * Kinds 1 and 4 follow the same pattern: LOADING creates a fresh ProgressDialog, shows it and
 * stores it on the fragment, and each later status dismisses that stored dialog before showing a
 * snackbar or the result. Kind 2 acts only on a successful merchant, kind 3 hands the paged list
 * to the adapter, and unknown kinds do nothing.
 */
package observers;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.paging.PagedList;

import com.google.android.material.snackbar.Snackbar;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.core.view.ProgressDialog;
import com.syrivik.qbonos.model.Merchant;
import com.syrivik.qbonos.model.Transaction;
import com.syrivik.qbonos.ui.files.detail.FileDetailFragment;
import com.syrivik.qbonos.ui.payment.PaymentFragment;
import com.syrivik.qbonos.ui.transactions.LastTransactionsFragment;
import com.syrivik.qbonos.ui.transactions.TransactionDetailFragment;

/**
 * Observer shared by several fragments; kind selects which one it acts for: 1 FileDetailFragment
 * (delete-file result), 2 PaymentFragment (merchant state), 3 LastTransactionsFragment (paged
 * list), 4 TransactionDetailFragment (the reloaded transaction).
 */
public final class FileDetailObserver implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public FileDetailObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object it) {
        // The kind is fixed at construction, and owner is cast only inside the branch that needs
        // it.
        switch (kind) {
            case 1: {
                FileDetailFragment fragment = (FileDetailFragment) owner;
                StateData<?> state = (StateData<?>) it;
                switch (state.getStatus()) {
                    case LOADING:
                        // The dialog is stored on the fragment so that the later SUCCESS or error
                        // branch can dismiss this same instance; the tag names the owning screen.
                        fragment.progressDialog = ProgressDialog.newInstance();
                        fragment.progressDialog.show(fragment.getChildFragmentManager(), "FileDetailFragment");
                        break;
                    case SUCCESS:
                        dismiss(fragment.progressDialog);
                        Snackbar.make(fragment.requireView(), R.string.deleted_file, Snackbar.LENGTH_LONG).show();
                        // Back to the files list, which no longer holds the file.
                        NavHostFragment.findNavController(fragment).popBackStack();
                        break;
                    // ERRORS, FAILURE and every other status that is neither LOADING nor SUCCESS
                    // end here with the same generic message.
                    default:
                        dismiss(fragment.progressDialog);
                        Snackbar.make(fragment.requireView(), R.string.something_went_wrong, Snackbar.LENGTH_LONG).show();
                }
                break;
            }
            case 2: {
                // The merchant reloaded from the server sets the keypad's minimum purchase; the
                // other states are shown by the binding.
                PaymentFragment fragment = (PaymentFragment) owner;
                StateData<?> state = (StateData<?>) it;
                if (state.getStatus() == StateData.DataStatus.SUCCESS && state.getData() != null) {
                    // A SUCCESS with null data leaves the minimum purchase unchanged.
                    fragment.viewModel.setMinimumPurchase(((Merchant) state.getData()).getMinimumPurchase());
                }
                break;
            }
            case 3: {
                LastTransactionsFragment fragment = (LastTransactionsFragment) owner;
                // The unchecked cast relies on this kind being observed only on a LiveData of
                // PagedList<Transaction>.
                fragment.adapter.submitList((PagedList<Transaction>) it);
                break;
            }
            case 4: {
                TransactionDetailFragment fragment = (TransactionDetailFragment) owner;
                StateData<?> state = (StateData<?>) it;
                switch (state.getStatus()) {
                    case LOADING:
                        fragment.progressDialog = ProgressDialog.newInstance();
                        fragment.progressDialog.show(fragment.getChildFragmentManager(), "TransactionDetailFragment");
                        break;
                    case SUCCESS:
                        dismiss(fragment.progressDialog);
                        // A SUCCESS without data keeps the previously shown transaction but still
                        // reloads the ticket image.
                        if (state.getData() != null) {
                            fragment.viewModel.transaction = (Transaction) state.getData();
                        }
                        fragment.loadTicketImage();
                        break;
                    default:
                        dismiss(fragment.progressDialog);
                        Snackbar.make(fragment.requireView(), R.string.something_went_wrong, Snackbar.LENGTH_LONG).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /** The dialog is unset when a result arrives without a LOADING before it. */
    static void dismiss(DialogFragment dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
