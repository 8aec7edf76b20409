/*
 * Applies LiveData updates to one of five fragments, chosen by kind. Kind 0 pushes a merchant's
 * file list into the FilesFragment adapter, and kinds 1 and 3 drive a progress dialog and a
 * snackbar from a StateData status. Kind 2 mirrors the camera torch state into a view model flag,
 * and any other kind submits a PagedList to the TransactionsFragment adapter. Each branch casts
 * both the fragment and the value, so the kind must match the fragment and the LiveData observed.
 * For kinds 1 and 3, a LOADING update creates and stores the dialog that a later ERRORS, FAILURE
 * or SUCCESS update dismisses.
 */
package filelist;

import android.view.View;

import androidx.camera.core.TorchState;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.core.view.ProgressDialog;
import com.syrivik.qbonos.model.File;
import com.syrivik.qbonos.model.Merchant;
import com.syrivik.qbonos.ui.files.FilesFragment;
import com.syrivik.qbonos.ui.files.add.AddFileFragment;
import com.syrivik.qbonos.ui.take_photo.TakePhotoFragment;
import com.syrivik.qbonos.ui.transactions.TransactionDetailFragment;
import com.syrivik.qbonos.ui.transactions.TransactionsFragment;

import androidx.navigation.Navigation;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import ui.image.SelectImageViewModel;

import java.util.List;

import transactions.TransactionDetailViewModel;

// Observer shared by several fragments; kind selects which one it acts for.
public final class StateObserver implements Observer {
    public final int kind;
    public final Fragment fragment;

    @Override
    public void onChanged(Object it) {
        switch (this.kind) {
            case 0: {
                FilesFragment filesFragment = (FilesFragment) this.fragment;
                StateData data = (StateData) it;
                Merchant merchant = (Merchant) data.getData();
                List<File> files;
                // A null merchant or a null file list leaves the adapter untouched, so the rows
                // already shown stay put; otherwise the whole list is swapped and every row is
                // redrawn.
                if (merchant != null && (files = merchant.getFiles()) != null) {
                    FileAdapter adapter = filesFragment.getAdapter();
                    adapter.files = files;
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 1: {
                AddFileFragment addFileFragment = (AddFileFragment) this.fragment;
                StateData data = (StateData) it;
                // Any status not listed falls to default and changes nothing.
                switch (data.getStatus()) {
                    case ERRORS:
                    case FAILURE: {
                        // This relies on a LOADING update having stored the dialog on the fragment
                        // first.
                        DialogFragment dialog = addFileFragment.dialog;
                        dialog.dismiss();
                        ViewDataBinding binding = addFileFragment.binding;
                        Snackbar.make(binding.getRoot(), R.string.something_went_wrong, Snackbar.LENGTH_LONG).show();
                        break;
                    }
                    case SUCCESS: {
                        DialogFragment dialog = addFileFragment.dialog;
                        dialog.dismiss();
                        ViewDataBinding binding = addFileFragment.binding;
                        Snackbar.make(binding.getRoot(), R.string.added_file, Snackbar.LENGTH_LONG).show();
                        ViewDataBinding rootBinding = addFileFragment.binding;
                        View view = rootBinding.getRoot();
                        // Leaves AddFileFragment only on success; on errors the user stays on the
                        // form and sees the error snackbar.
                        Navigation.findNavController(view).popBackStack();
                        break;
                    }
                    case LOADING: {
                        ProgressDialog progressDialog = ProgressDialog.newInstance();
                        // Stored on the fragment so the result branch can dismiss it; every
                        // LOADING update shows a new dialog and replaces the stored reference.
                        addFileFragment.dialog = progressDialog;
                        progressDialog.show(addFileFragment.getChildFragmentManager(), "AddFileFragment");
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 2: {
                TakePhotoFragment takePhotoFragment = (TakePhotoFragment) this.fragment;
                Integer torchState = (Integer) it;
                SelectImageViewModel viewModel = takePhotoFragment.viewModel;
                // A null value, or any torch state other than TorchState.ON, such as
                // TorchState.OFF, sets visible to false.
                viewModel.visible.setValue(torchState != null && torchState.intValue() == TorchState.ON);
                break;
            }
            case 3: {
                TransactionDetailFragment detailFragment = (TransactionDetailFragment) this.fragment;
                StateData data = (StateData) it;
                switch (data.getStatus()) {
                    case ERRORS:
                    case FAILURE: {
                        // As in kind 1, this depends on the LOADING branch having stored
                        // progressDialog before a result arrives.
                        DialogFragment dialog = detailFragment.progressDialog;
                        dialog.dismiss();
                        Snackbar.make(detailFragment.getBinding().getRoot(), R.string.something_went_wrong, Snackbar.LENGTH_LONG).show();
                        break;
                    }
                    case SUCCESS: {
                        DialogFragment dialog = detailFragment.progressDialog;
                        dialog.dismiss();
                        Snackbar.make(detailFragment.getBinding().getRoot(), R.string.deleted_file, Snackbar.LENGTH_LONG).show();
                        TransactionDetailViewModel viewModel = detailFragment.viewModel;
                        // The image URL is cleared before loadTicketImage, so the refreshed views no
                        // longer show the deleted file.
                        viewModel.getTransaction().setImageUrl(null);
                        detailFragment.loadTicketImage();
                        break;
                    }
                    case LOADING: {
                        ProgressDialog progressDialog = ProgressDialog.newInstance();
                        // Kept on the fragment so that the SUCCESS, ERRORS or FAILURE branch above
                        // can dismiss this dialog.
                        detailFragment.progressDialog = progressDialog;
                        progressDialog.show(detailFragment.getChildFragmentManager(), "TransactionDetailFragment");
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default: {
                TransactionsFragment transactionsFragment = (TransactionsFragment) this.fragment;
                PagedList items = (PagedList) it;
                PagedListAdapter adapter = transactionsFragment.adapter;
                // PagedListAdapter diffs the new list against the current one and updates rows
                // itself, so no notify call is needed, unlike kind 0.
                adapter.submitList(items);
            }
        }
    }

    /**
     * kind picks the branch in onChanged: 0 FilesFragment, 1 AddFileFragment, 2 TakePhotoFragment,
     * 3 TransactionDetailFragment, and anything else TransactionsFragment.
     */
    public StateObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
