package viewbinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_take_photo_preview: the picture and its cancel and confirm buttons.
 */
public final class AppBarBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView cancel;
    public final ImageView check;
    public final ImageView preview;

    /**
     * The root is passed twice, as the generated bindings do: once as the root view and once as
     * a view of the layout.
     */
    public AppBarBinding(ConstraintLayout root, ImageView cancel, ImageView check, ConstraintLayout rootLayout, ImageView preview) {
        this.root = root;
        this.cancel = cancel;
        this.check = check;
        this.preview = preview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
