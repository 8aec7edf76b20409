/*
 * Routes a view click to one of two fragments chosen by kind. Kind 0 treats the fragment as a
 * FilesFragment and fires its view model's add-file callback. Any other kind treats it as a
 * SelectImageSourceDialog, fires its camera callback and then dismisses the dialog.
 */
package filelist;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.syrivik.qbonos.ui.files.FilesFragment;

import ui.image.SelectImageSourceDialog;

// Click listener shared by several fragments; kind selects which one it acts for.
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind and fragment type must agree, because a mismatched pair fails this cast
                // only when the click happens.
                FilesFragment filesFragment = (FilesFragment) this.fragment;
                filesFragment.getViewModel().onAddFileClicked.invoke();
                break;
            default:
                SelectImageSourceDialog dialog = (SelectImageSourceDialog) this.fragment;
                dialog.onCameraClick.invoke();
                dialog.dismiss();
        }
    }

    public ClickAction(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
