/*
 * Shared stateless click handler that closes whichever dialog reports the click, whichever button
 * was pressed.
 */
package transactions;

import android.content.DialogInterface;

/**
 * {@link DialogInterface.OnClickListener} that only dismisses the dialog
 */
public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
