/*
 * Connects a camera screen's controls to a SelectImageViewModel. Two Boolean LiveData values,
 * loading and visible, decide which layer shows and whether the torch icon is selected. Five
 * ClickHandlers route taps into onClick by their ids. LiveData changes reach onFieldChange,
 * setViewModel and invalidateAll, and each of these sets bits in mDirtyFlags under the object's
 * lock and requests a rebind. executeBindings takes and clears the bits and refreshes only the
 * views whose masks overlap them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.syrivik.bono_xunta_cultura.R;

import java.util.Objects;

import adapters.BindingAdapters;
import callback.ClickHandler;
import androidx.navigation.Navigation;
import ui.image.SelectImageViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class CameraBinding2 extends ScanControlsBinding implements ClickHandler.Listener {
    /**
     * Slots 8 to 11 hold views that have no binding expression. Slot 10, the preview view, is
     * still passed to the superclass.
     */
    public static final SparseIntArray viewIdMap;
    public final ClickHandler torchClickListener;
    public final ClickHandler captureClickListener;
    public final ClickHandler allowClickListener;
    public final ClickHandler backTextClickListener;
    public final ClickHandler backClickListener;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.animation, 8);
        sparseIntArray.put(R.id.textView4, 9);
        sparseIntArray.put(R.id.preview_view, 10);
        sparseIntArray.put(R.id.imageView18, 11);
    }

    public CameraBinding2(DataBindingComponent component, View view) {
        // 12 slots cover indices 0 to 11.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, null, viewIdMap));
    }

    // Receives the views mapped from the layout, indexed by their binding position.
    private CameraBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (Button) bindings[2], (ConstraintLayout) bindings[4], (ImageView) bindings[6],
                (ImageView) bindings[5], (ImageView) bindings[7], (ConstraintLayout) bindings[1],
                (PreviewView) bindings[10], (TextView) bindings[3]);
        this.allowButton.setTag(null);
        this.layer.setTag(null);
        this.backIcon.setTag(null);
        this.captureIcon.setTag(null);
        this.torchIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.scanControls.setTag(null);
        this.backText.setTag(null);
        // The tag lets the data binding library find this binding again from the root view.
        view.setTag(R.id.dataBinding, this);
        // The second argument is the id that onClick receives. 1 is the allow button, 2 the back
        // text, 3 capture, 4 back and 5 the torch icon.
        this.torchClickListener = new ClickHandler(this, 5);
        this.captureClickListener = new ClickHandler(this, 3);
        this.allowClickListener = new ClickHandler(this, 1);
        this.backTextClickListener = new ClickHandler(this, 2);
        this.backClickListener = new ClickHandler(this, 4);
        synchronized (this) {
            // 8 is the initial-pass bit. It attaches the click listeners and lies in both the 13
            // and 14 masks, so the first pass reads loading and visible.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        // Ids other than 1 to 5 return at once, and with a null view model every id does nothing.
        if (id != 1) {
            if (id != 2) {
                if (id != 3) {
                    if (id != 4) {
                        if (id != 5) {
                            return;
                        }
                        SelectImageViewModel currentViewModel = this.viewModel;
                        boolean viewModelNotNull = currentViewModel != null;
                        if (viewModelNotNull) {
                            // The torch, capture and permission actions are functions held by the
                            // view model and invoked with no arguments.
                            currentViewModel.onToggleTorch.invoke();
                        }
                        return;
                    }
                    SelectImageViewModel currentViewModel = this.viewModel;
                    boolean viewModelNotNull = currentViewModel != null;
                    if (viewModelNotNull) {
                        // Back (4) and back text (2) act the same way: each pops the back stack of
                        // the navigation controller found from the tapped view.
                        Objects.requireNonNull(currentViewModel);
                        Intrinsics.checkNotNullParameter(view, "view");
                        Navigation.findNavController(view).popBackStack();
                    }
                    return;
                }
                SelectImageViewModel currentViewModel = this.viewModel;
                boolean viewModelNotNull = currentViewModel != null;
                if (viewModelNotNull) {
                    currentViewModel.onTakePicture.invoke();
                }
                return;
            }
            SelectImageViewModel currentViewModel = this.viewModel;
            boolean viewModelNotNull = currentViewModel != null;
            if (viewModelNotNull) {
                Objects.requireNonNull(currentViewModel);
                Intrinsics.checkNotNullParameter(view, "view");
                Navigation.findNavController(view).popBackStack();
            }
            return;
        }
        SelectImageViewModel currentViewModel = this.viewModel;
        boolean viewModelNotNull = currentViewModel != null;
        if (viewModelNotNull) {
            currentViewModel.onRequestPermission.invoke();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SelectImageViewModel selectImageViewModel = this.viewModel;
        // layerVisible keeps its false default when none of bits 1, 2, 4 or 8 is set.
        boolean layerVisible = false;
        boolean loading;
        boolean visible;
        // Bits: 1 = loading, 2 = visible, 4 = view model, 8 = initial binding.
        if ((dirtyFlags & 15L) != 0L) {
            boolean notLoading;
            // 13 is bits 1, 4 and 8: a loading change, a new view model or the initial pass.
            if ((dirtyFlags & 13L) != 0L) {
                LiveData loadingData;
                if (selectImageViewModel != null) {
                    loadingData = selectImageViewModel.loading;
                } else {
                    loadingData = null;
                }
                // Slot 0 sends later loading changes to onFieldChange with localFieldId 0, which
                // sets bit 1.
                updateLiveDataRegistration(0, loadingData);
                // safeUnbox turns a missing view model, LiveData or value into false, so the layer
                // is then shown and the scan controls are hidden.
                loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                notLoading = !loading;
            } else {
                notLoading = false;
                loading = false;
            }
            boolean visibleValue = false;
            // 14 is bits 2, 4 and 8: a visible change, a new view model or the initial pass.
            if ((dirtyFlags & 14L) != 0L) {
                LiveData visibleData;
                if (selectImageViewModel != null) {
                    visibleData = selectImageViewModel.visible;
                } else {
                    visibleData = null;
                }
                // Slot 1 sends visible changes to onFieldChange with localFieldId 1, which sets
                // bit 2.
                updateLiveDataRegistration(1, visibleData);
                visibleValue = ViewDataBinding.safeUnbox(visibleData != null ? (Boolean) visibleData.getValue() : null);
            }
            visible = visibleValue;
            layerVisible = notLoading;
        } else {
            visible = false;
            loading = false;
        }
        // Listeners are attached only on the initial pass. The handlers read this.viewModel when
        // tapped, so a later setViewModel needs no new listeners.
        if ((dirtyFlags & 8L) != 0L) {
            this.allowButton.setOnClickListener(this.allowClickListener);
            this.backIcon.setOnClickListener(this.backClickListener);
            this.captureIcon.setOnClickListener(this.captureClickListener);
            this.torchIcon.setOnClickListener(this.torchClickListener);
            this.backText.setOnClickListener(this.backTextClickListener);
        }
        if ((dirtyFlags & 13L) != 0L) {
            // Example: when loading is true, the layer is hidden and the scan controls are shown,
            // and when it is false the reverse holds, so exactly one of the two is visible.
            BindingAdapters.bindVisible(this.layer, layerVisible);
            BindingAdapters.bindVisible(this.scanControls, loading);
        }
        if ((dirtyFlags & 14L) != 0L) {
            BindingAdapters.bindSelected(this.torchIcon, visible);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is loading (bit 1) and 1 is visible (bit 2). fieldId 0 marks a value
        // change, and any other slot or field returns false without dirtying.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final void setViewModel(SelectImageViewModel selectImageViewModel) {
        this.viewModel = selectImageViewModel;
        synchronized (this) {
            // Bit 4 lies in both the 13 and 14 masks, so a new view model re-reads and
            // re-registers both LiveData values. 3 is the variable id that setVariable accepts.
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 8 alone is enough, because it lies in the 13, 14 and 15 masks and also
            // reattaches the click listeners.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 3 is the id of the layout's only variable.
        if (variableId == 3) {
            setViewModel((SelectImageViewModel) variable);
            return true;
        }
        return false;
    }
}
