package app.databinding;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.view.EmptyDataView;
import com.syrivik.qbonos.model.Transaction;

import java.util.Objects;

import androidx.databinding.adapters.TextViewBindingAdapter;
import adapters.BindingAdapters;
import callback.ClickHandler;
import androidx.navigation.Navigation;
import transactions.TransactionDetailViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds the transaction detail screen. Six LiveData flags each toggle one view, and the
 * transaction supplies the title and whether the share icon shows.
 */
public final class TransactionDetailBinding extends MediaDetailBinding implements ClickHandler.Listener {
    public static final SparseIntArray viewIdMap;
    public final ClickHandler mboundView1;
    public final ClickHandler mboundView2;
    public final ClickHandler mboundView3;
    public final ClickHandler mboundView4;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // Slots 12 to 17 hold views that have no binding expression.
        sparseIntArray.put(R.id.appBarLayout, 12);
        sparseIntArray.put(R.id.imageView12, 13);
        sparseIntArray.put(R.id.audio_view, 14);
        sparseIntArray.put(R.id.imageView14, 15);
        sparseIntArray.put(R.id.textView43, 16);
        sparseIntArray.put(R.id.imageView15, 17);
    }

    public TransactionDetailBinding(DataBindingComponent component, View root) {
        // 18 is the size of the view array, covering slots 0 to 17.
        this(component, root, ViewDataBinding.mapBindings(component, root, 18, null, viewIdMap));
    }

    // Receives the views mapped from the layout, indexed by their binding position.
    private TransactionDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (CardView) bindings[5], (VideoView) bindings[14], (Button) bindings[10],
                (EmptyDataView) bindings[11], (ImageView) bindings[7], (ImageView) bindings[3],
                (ImageView) bindings[4], (ImageView) bindings[1], (ConstraintLayout) bindings[9],
                (TextView) bindings[2], (VideoView) bindings[6], (WebView) bindings[8]);
        ((CardView) this.cardView).setTag(null);
        ((Button) this.button).setTag(null);
        ((EmptyDataView) this.emptyView).setTag(null);
        ((ImageView) this.favoriteIcon).setTag(null);
        ((ImageView) this.shareIcon).setTag(null);
        ((ImageView) this.backIcon).setTag(null);
        ((ImageView) this.playIcon).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) this.infoLayout).setTag(null);
        ((TextView) this.titleText).setTag(null);
        ((VideoView) this.secondVideoView).setTag(null);
        ((WebView) this.webView).setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Ids passed to onClick: 1 is playIcon (navigate), 2 shareIcon (share), 3 backIcon (close)
        // and 4 button (open the image URL).
        this.mboundView3 = new ClickHandler(this, 3);
        this.mboundView1 = new ClickHandler(this, 1);
        this.mboundView4 = new ClickHandler(this, 4);
        this.mboundView2 = new ClickHandler(this, 2);

        synchronized (this) {
            // Bit 128 is part of every mask below, so the first pass reads every value and sets
            // the listeners.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        if (id != 1) {
            if (id != 2) {
                if (id != 3) {
                    if (id != 4) {
                        return;
                    }
                    TransactionDetailViewModel currentViewModel = this.viewModel;
                    boolean viewModelNotNull = currentViewModel != null;
                    if (viewModelNotNull) {
                        Objects.requireNonNull(currentViewModel);
                        Intrinsics.checkNotNullParameter(view, "v");
                        // A null image URL makes the click do nothing.
                        String imageUrl = currentViewModel.getTransaction().getImageUrl();
                        if (imageUrl != null) {
                            Context context = view.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "v.context");
                            // If no activity can handle the URI, a long toast is shown instead of
                            // letting the exception escape.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(imageUrl));
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, R.string.browser_not_available, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    return;
                }
                TransactionDetailViewModel currentViewModel = this.viewModel;
                boolean viewModelNotNull = currentViewModel != null;
                if (viewModelNotNull) {
                    currentViewModel.onDismiss.invoke();
                }
                return;
            }
            TransactionDetailViewModel currentViewModel = this.viewModel;
            boolean viewModelNotNull = currentViewModel != null;
            if (viewModelNotNull) {
                // Sends the transaction held at the time of the click.
                currentViewModel.onTransactionChanged.invoke(currentViewModel.getTransaction());
            }
            return;
        }
        TransactionDetailViewModel currentViewModel = this.viewModel;
        boolean viewModelNotNull = currentViewModel != null;
        if (viewModelNotNull) {
            Objects.requireNonNull(currentViewModel);
            Intrinsics.checkNotNullParameter(view, "v");
            Navigation.findNavController(view).popBackStack();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TransactionDetailViewModel transactionDetailViewModel = this.viewModel;
        boolean failed;
        boolean loading;
        boolean dismissed;
        boolean deleting;
        String description;
        boolean saving;
        boolean refreshing;
        boolean hasImage;
        // Bits: 1 = failed, 2 = deleting, 4 = loading, 8 = dismissed, 16 = saving,
        // 32 = refreshing, 64 = view model, 128 = initial binding.
        if ((dirtyFlags & 255L) != 0L) {
            if ((dirtyFlags & 193L) != 0L) {
                LiveData failedData;
                if (transactionDetailViewModel != null) {
                    failedData = transactionDetailViewModel.failed;
                } else {
                    failedData = null;
                }
                updateLiveDataRegistration(0, failedData);
                failed = ViewDataBinding.safeUnbox(failedData != null ? (Boolean) failedData.getValue() : null);
            } else {
                failed = false;
            }
            // The transaction is not observed. It is re-read only on the first binding or a new
            // view model, so changes inside it do not rebind.
            if ((dirtyFlags & 192L) != 0L) {
                Transaction transaction;
                if (transactionDetailViewModel != null) {
                    transaction = transactionDetailViewModel.getTransaction();
                } else {
                    transaction = null;
                }
                String imageUrl;
                if (transaction != null) {
                    description = transaction.getDescription();
                    imageUrl = transaction.getImageUrl();
                } else {
                    imageUrl = null;
                    description = null;
                }
                // Only a null URL counts as no image. This drives the visibility of the share
                // icon.
                hasImage = imageUrl != null;
            } else {
                hasImage = false;
                description = null;
            }
            if ((dirtyFlags & 194L) != 0L) {
                LiveData deletingData;
                if (transactionDetailViewModel != null) {
                    deletingData = transactionDetailViewModel.deleting;
                } else {
                    deletingData = null;
                }
                // Registration slot n here matches case n in onFieldChange.
                updateLiveDataRegistration(1, deletingData);
                deleting = ViewDataBinding.safeUnbox(deletingData != null ? (Boolean) deletingData.getValue() : null);
            } else {
                deleting = false;
            }
            if ((dirtyFlags & 196L) != 0L) {
                LiveData loadingData;
                if (transactionDetailViewModel != null) {
                    loadingData = transactionDetailViewModel.loading;
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(2, loadingData);
                loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
            } else {
                loading = false;
            }
            if ((dirtyFlags & 200L) != 0L) {
                LiveData dismissedData;
                if (transactionDetailViewModel != null) {
                    dismissedData = transactionDetailViewModel.dismissed;
                } else {
                    dismissedData = null;
                }
                updateLiveDataRegistration(3, dismissedData);
                dismissed = ViewDataBinding.safeUnbox(dismissedData != null ? (Boolean) dismissedData.getValue() : null);
            } else {
                dismissed = false;
            }
            if ((dirtyFlags & 208L) != 0L) {
                LiveData savingData;
                if (transactionDetailViewModel != null) {
                    savingData = transactionDetailViewModel.saving;
                } else {
                    savingData = null;
                }
                updateLiveDataRegistration(4, savingData);
                saving = ViewDataBinding.safeUnbox(savingData != null ? (Boolean) savingData.getValue() : null);
            } else {
                saving = false;
            }
            if ((dirtyFlags & 224L) != 0L) {
                LiveData refreshingData;
                if (transactionDetailViewModel != null) {
                    refreshingData = transactionDetailViewModel.refreshing;
                } else {
                    refreshingData = null;
                }
                updateLiveDataRegistration(5, refreshingData);
                refreshing = ViewDataBinding.safeUnbox(refreshingData != null ? (Boolean) refreshingData.getValue() : null);
            } else {
                refreshing = false;
            }
        } else {
            // When nothing is dirty, these defaults are never applied, because every block below
            // checks its own mask.
            hasImage = false;
            failed = false;
            dismissed = false;
            refreshing = false;
            saving = false;
            loading = false;
            deleting = false;
            description = null;
        }

        // Each view is updated only when its own bits are dirty. Views whose inputs did not change
        // keep their current state.
        if ((dirtyFlags & 208L) != 0L) {
            BindingAdapters.bindVisible(this.cardView, saving);
        }
        // The button and infoLayout share the failed flag, so they always show or hide together.
        if ((dirtyFlags & 193L) != 0L) {
            BindingAdapters.bindVisible(this.button, failed);
            BindingAdapters.bindVisible(this.infoLayout, failed);
        }
        // Listeners are attached only once, on the initial binding.
        if ((dirtyFlags & 128L) != 0L) {
            this.button.setOnClickListener(this.mboundView4);
            this.shareIcon.setOnClickListener(this.mboundView2);
            this.backIcon.setOnClickListener(this.mboundView3);
            this.playIcon.setOnClickListener(this.mboundView1);
        }
        if ((dirtyFlags & 200L) != 0L) {
            BindingAdapters.bindVisible(this.emptyView, dismissed);
        }
        if ((dirtyFlags & 196L) != 0L) {
            BindingAdapters.bindVisible(this.favoriteIcon, loading);
        }
        if ((dirtyFlags & 192L) != 0L) {
            BindingAdapters.bindVisible(this.shareIcon, hasImage);
            TextViewBindingAdapter.setText(this.titleText, description);
        }
        if ((dirtyFlags & 224L) != 0L) {
            BindingAdapters.bindVisible(this.secondVideoView, refreshing);
        }
        if ((dirtyFlags & 194L) != 0L) {
            BindingAdapters.bindVisible(this.webView, deleting);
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
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.MutableLiveData failedData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            case 1:
                androidx.lifecycle.MutableLiveData deletingData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            case 2:
                androidx.lifecycle.MutableLiveData loadingData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            case 3:
                androidx.lifecycle.MutableLiveData dismissedData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            case 4:
                androidx.lifecycle.MutableLiveData savingData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                return true;
            case 5:
                androidx.lifecycle.MutableLiveData refreshingData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setViewModel(TransactionDetailViewModel transactionDetailViewModel) {
        this.viewModel = transactionDetailViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
