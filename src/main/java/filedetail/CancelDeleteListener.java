package filedetail;

import android.content.DialogInterface;

/**
 * Negative button of the delete dialog: only closes the dialog, keeping the file.
 */
public final class CancelDeleteListener implements DialogInterface.OnClickListener {

    public static final CancelDeleteListener INSTANCE = new CancelDeleteListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
