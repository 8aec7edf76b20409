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

/**
 * Binds the camera controls layout to a SelectImageViewModel. Every click goes through onClick
 * with the id given to its ClickHandler.
 */
public final class CameraBinding2 extends ScanControlsBinding implements ClickHandler.Listener {
    /**
     * Holds views that have no binding expression, in slots 8 to 11 after the bound views in slots
     * 0 to 7.
     */
    public static final SparseIntArray viewIdMap;
    public final ClickHandler mboundView1;
    public final ClickHandler mboundView2;
    public final ClickHandler mboundView3;
    public final ClickHandler mboundView4;
    public final ClickHandler mboundView5;
    /**
     * Starts with every bit set. The constructor narrows it to the initial-binding bit before the
     * first rebind.
     */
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
        // 12 is the size of the view array, covering slots 0 to 11.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, null, viewIdMap));
    }

    // Receives the views mapped from the layout, indexed by their binding position.
    private CameraBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (Button) bindings[2], (ConstraintLayout) bindings[4], (ImageView) bindings[6],
                (ImageView) bindings[5], (ImageView) bindings[7], (ConstraintLayout) bindings[1],
                (PreviewView) bindings[10], (TextView) bindings[3]);
        ((Button) this.button).setTag(null);
        ((ConstraintLayout) this.layer).setTag(null);
        ((ImageView) this.flash).setTag(null);
        ((ImageView) this.dismiss).setTag(null);
        ((ImageView) this.camera).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) this.scanControls).setTag(null);
        ((TextView) this.textView).setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        view.setTag(R.id.dataBinding, this);
        // The second argument is the id that onClick receives. 1 is the button, 2 the text, 3
        // dismiss, 4 flash and 5 the camera icon.
        this.mboundView1 = new ClickHandler(this, 5);
        this.mboundView2 = new ClickHandler(this, 3);
        this.mboundView3 = new ClickHandler(this, 1);
        this.mboundView4 = new ClickHandler(this, 2);
        this.mboundView5 = new ClickHandler(this, 4);
        synchronized (this) {
            // Setting only bit 8 is enough for the first pass. Bit 8 lies inside masks 13 and 14,
            // so both LiveData values are read, and the listeners are also set.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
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
                            currentViewModel.onFilesSelected.invoke();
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
                    currentViewModel.onDismiss.invoke();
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
            currentViewModel.onCameraSelected.invoke();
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
        boolean layerVisible = false;
        boolean loading;
        boolean visible;
        // Bits: 1 = loading, 2 = visible, 4 = view model, 8 = initial binding.
        if ((dirtyFlags & 15L) != 0L) {
            boolean notLoading;
            // 13 = 1 | 4 | 8. Loading is re-read when its value changes, when the view model
            // changes, or on the first binding.
            if ((dirtyFlags & 13L) != 0L) {
                LiveData loadingData;
                if (selectImageViewModel != null) {
                    loadingData = selectImageViewModel.loading;
                } else {
                    loadingData = null;
                }
                // Slot 0 must match localFieldId 0 in onFieldChange, which sets bit 1.
                updateLiveDataRegistration(0, loadingData);
                // A missing LiveData or a null value unboxes to false.
                loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                notLoading = !loading;
            } else {
                notLoading = false;
                loading = false;
            }
            boolean visibleValue = false;
            // 14 = 2 | 4 | 8, the same rule as above applied to visible.
            if ((dirtyFlags & 14L) != 0L) {
                LiveData visibleData;
                if (selectImageViewModel != null) {
                    visibleData = selectImageViewModel.visible;
                } else {
                    visibleData = null;
                }
                updateLiveDataRegistration(1, visibleData);
                visibleValue = ViewDataBinding.safeUnbox(visibleData != null ? (Boolean) visibleData.getValue() : null);
            }
            visible = visibleValue;
            // layer and scanControls get opposite values. If the view model is null, loading is
            // false, so layer shows and the controls hide.
            layerVisible = notLoading;
        } else {
            visible = false;
            loading = false;
        }
        // Listeners are attached only once, on the initial binding.
        if ((dirtyFlags & 8L) != 0L) {
            ((Button) this.button).setOnClickListener(this.mboundView3);
            ((ImageView) this.flash).setOnClickListener(this.mboundView5);
            ((ImageView) this.dismiss).setOnClickListener(this.mboundView2);
            ((ImageView) this.camera).setOnClickListener(this.mboundView1);
            ((TextView) this.textView).setOnClickListener(this.mboundView4);
        }
        if ((dirtyFlags & 13L) != 0L) {
            BindingAdapters.bindVisible((ConstraintLayout) this.layer, layerVisible);
            BindingAdapters.bindVisible((ConstraintLayout) this.scanControls, loading);
        }
        if ((dirtyFlags & 14L) != 0L) {
            BindingAdapters.bindSelected((ImageView) this.camera, visible);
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
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            androidx.lifecycle.MutableLiveData visibleData = (androidx.lifecycle.MutableLiveData) object;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        androidx.lifecycle.MutableLiveData loadingData = (androidx.lifecycle.MutableLiveData) object;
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
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
