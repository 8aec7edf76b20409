package filedetail;

import android.content.DialogInterface;

import com.syrivik.qbonos.ui.files.detail.FileDetailFragment;

import app.payments.EmptyResultCallback;
import app.payments.MerchantRepository;

/**
 * Positive button of the delete dialog: asks the server to delete the shown file. The result
 * arrives on the repository's emptyResult, which the fragment observes.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final FileDetailFragment fragment;

    public DeleteConfirmListener(FileDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FileViewModel viewModel = fragment.viewModel;
        MerchantRepository repository = viewModel.fileRepository;
        // Loading is posted before the call is enqueued, so observers see it before the result.
        repository.emptyResult.postLoading();
        repository.merchantsService.deleteFile(viewModel.merchantId, viewModel.getFile().getFileId())
                .enqueue(new EmptyResultCallback(repository));
    }
}
