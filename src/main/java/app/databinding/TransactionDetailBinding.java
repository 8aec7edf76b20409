/*
 * Connects a TransactionDetailViewModel to the views declared in MediaDetailBinding, and routes
 * taps from the back, delete and add icons and the button back into it. LiveData changes reach
 * onFieldChange, which sets one of bits 1 to 32. setViewModel sets 64 and invalidateAll sets 128,
 * and every path requests a rebind. executeBindings takes and clears the bits under the object's
 * lock. It then recomputes and applies each view whose mask overlaps them, and every mask includes
 * 64 and 128. onClick reads the view model at tap time.
 */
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
 * transaction supplies the title and whether the delete icon shows.
 */
public final class TransactionDetailBinding extends MediaDetailBinding implements ClickHandler.Listener {
    /**
     * Slots 12 to 17 hold views that have no binding expression. Slot 14, the audio view, is still
     * passed to the superclass as audioView.
     */
    public static final SparseIntArray viewIdMap;
    public final ClickHandler mCallback1;
    public final ClickHandler mCallback2;
    public final ClickHandler mCallback3;
    public final ClickHandler mCallback4;
    public long mDirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appBarLayout, 12);
        viewIdMap.put(R.id.imageView12, 13);
        viewIdMap.put(R.id.audio_view, 14);
        viewIdMap.put(R.id.imageView14, 15);
        viewIdMap.put(R.id.textView43, 16);
        viewIdMap.put(R.id.imageView15, 17);
    }

    public TransactionDetailBinding(DataBindingComponent component, View root) {
        // 18 slots cover indices 0 to 17.
        this(component, root, ViewDataBinding.mapBindings(component, root, 18, null, viewIdMap));
    }

    // Receives the views mapped from the layout, indexed by their binding position.
    private TransactionDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (CardView) bindings[5], (VideoView) bindings[14], (Button) bindings[10],
                (EmptyDataView) bindings[11], (ImageView) bindings[7], (ImageView) bindings[3],
                (ImageView) bindings[4], (ImageView) bindings[1], (ConstraintLayout) bindings[9],
                (TextView) bindings[2], (VideoView) bindings[6], (WebView) bindings[8]);
        this.cardView.setTag(null);
        this.button.setTag(null);
        this.emptyView.setTag(null);
        this.imageView.setTag(null);
        this.deleteIcon.setTag(null);
        this.addIcon.setTag(null);
        this.backIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.infoLayout.setTag(null);
        this.titleText.setTag(null);
        this.secondVideoView.setTag(null);
        this.webView.setTag(null);
        // The tag lets the data binding library find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);

        // Ids passed to onClick: 1 is backIcon (navigate), 2 deleteIcon (delete), 3 addIcon (add)
        // and 4 button (open the image URL).
        this.mCallback3 = new ClickHandler(this, 3);
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback4 = new ClickHandler(this, 4);
        this.mCallback2 = new ClickHandler(this, 2);

        synchronized (this) {
            // 128 starts the first pass because it lies in every mask below, and it also attaches
            // the four click listeners.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        // Ids other than 1 to 4 return at once, and with a null view model every id does nothing.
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
                        String imageUrl = currentViewModel.getTransaction().getImageUrl();
                        // A null image URL leaves the tap with no effect.
                        if (imageUrl != null) {
                            Context context = view.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "v.context");
                            try {
                                // ACTION_VIEW with the parsed URL asks the system for an app that
                                // can open it. If none can, startActivity throws
                                // ActivityNotFoundException and a long toast is shown instead.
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
                    currentViewModel.onAddClicked.invoke();
                }
                return;
            }
            TransactionDetailViewModel currentViewModel = this.viewModel;
            boolean viewModelNotNull = currentViewModel != null;
            if (viewModelNotNull) {
                // The delete callback receives the transaction as read at tap time, not as it was
                // when the views were bound.
                currentViewModel.onDeleteClicked.invoke(currentViewModel.getTransaction());
            }
            return;
        }
        TransactionDetailViewModel currentViewModel = this.viewModel;
        boolean viewModelNotNull = currentViewModel != null;
        if (viewModelNotNull) {
            Objects.requireNonNull(currentViewModel);
            Intrinsics.checkNotNullParameter(view, "v");
            // Pops the back stack of the navigation controller found from the tapped view.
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
        boolean showUnsupported;
        boolean showImage;
        boolean showEmpty;
        boolean showPdf;
        String description;
        boolean showAudio;
        boolean showVideo;
        boolean hasImage;
        // Bits: 1 = showUnsupported, 2 = showPdf, 4 = showImage, 8 = showEmpty, 16 = showAudio,
        // 32 = showVideo, 64 = view model, 128 = initial binding.
        if ((dirtyFlags & 255L) != 0L) {
            // Each mask is one LiveData bit plus 192 (64 + 128). Example: 193 = 1 + 64 + 128, so
            // showUnsupported is re-read when its LiveData changes, when the view model is
            // replaced or on the initial pass.
            if ((dirtyFlags & 193L) != 0L) {
                LiveData showUnsupportedData;
                if (transactionDetailViewModel != null) {
                    showUnsupportedData = transactionDetailViewModel.showUnsupported;
                } else {
                    showUnsupportedData = null;
                }
                // Slot 0 sends this LiveData's changes to onFieldChange case 0, which sets bit 1.
                // Slots 1 to 5 below map to bits 2, 4, 8, 16 and 32 in the same way.
                updateLiveDataRegistration(0, showUnsupportedData);
                // safeUnbox yields false for a null Boolean, so a missing view model, LiveData or
                // value hides the views driven by this flag.
                showUnsupported = ViewDataBinding.safeUnbox(showUnsupportedData != null ? (Boolean) showUnsupportedData.getValue() : null);
            } else {
                showUnsupported = false;
            }
            // 192 contains no LiveData bit. The transaction is read as a plain value, so the title
            // and the delete icon change only on a new view model or a full invalidation.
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
                // Only a null URL counts as no image. This drives the visibility of the delete
                // icon.
                hasImage = imageUrl != null;
            } else {
                hasImage = false;
                description = null;
            }
            if ((dirtyFlags & 194L) != 0L) {
                LiveData showPdfData;
                if (transactionDetailViewModel != null) {
                    showPdfData = transactionDetailViewModel.showPdf;
                } else {
                    showPdfData = null;
                }
                updateLiveDataRegistration(1, showPdfData);
                showPdf = ViewDataBinding.safeUnbox(showPdfData != null ? (Boolean) showPdfData.getValue() : null);
            } else {
                showPdf = false;
            }
            if ((dirtyFlags & 196L) != 0L) {
                LiveData showImageData;
                if (transactionDetailViewModel != null) {
                    showImageData = transactionDetailViewModel.showImage;
                } else {
                    showImageData = null;
                }
                updateLiveDataRegistration(2, showImageData);
                showImage = ViewDataBinding.safeUnbox(showImageData != null ? (Boolean) showImageData.getValue() : null);
            } else {
                showImage = false;
            }
            if ((dirtyFlags & 200L) != 0L) {
                LiveData showEmptyData;
                if (transactionDetailViewModel != null) {
                    showEmptyData = transactionDetailViewModel.showEmpty;
                } else {
                    showEmptyData = null;
                }
                updateLiveDataRegistration(3, showEmptyData);
                showEmpty = ViewDataBinding.safeUnbox(showEmptyData != null ? (Boolean) showEmptyData.getValue() : null);
            } else {
                showEmpty = false;
            }
            if ((dirtyFlags & 208L) != 0L) {
                LiveData showAudioData;
                if (transactionDetailViewModel != null) {
                    showAudioData = transactionDetailViewModel.showAudio;
                } else {
                    showAudioData = null;
                }
                updateLiveDataRegistration(4, showAudioData);
                showAudio = ViewDataBinding.safeUnbox(showAudioData != null ? (Boolean) showAudioData.getValue() : null);
            } else {
                showAudio = false;
            }
            if ((dirtyFlags & 224L) != 0L) {
                LiveData showVideoData;
                if (transactionDetailViewModel != null) {
                    showVideoData = transactionDetailViewModel.showVideo;
                } else {
                    showVideoData = null;
                }
                updateLiveDataRegistration(5, showVideoData);
                showVideo = ViewDataBinding.safeUnbox(showVideoData != null ? (Boolean) showVideoData.getValue() : null);
            } else {
                showVideo = false;
            }
        } else {
            hasImage = false;
            showUnsupported = false;
            showEmpty = false;
            showVideo = false;
            showAudio = false;
            showImage = false;
            showPdf = false;
            description = null;
        }

        // The audio flag sets the visibility of the card view. executeBindings never touches
        // audioView itself.
        if ((dirtyFlags & 208L) != 0L) {
            BindingAdapters.bindVisible(this.cardView, showAudio);
        }
        // The button and infoLayout share the showUnsupported flag, so they show or hide together.
        if ((dirtyFlags & 193L) != 0L) {
            BindingAdapters.bindVisible(this.button, showUnsupported);
            BindingAdapters.bindVisible(this.infoLayout, showUnsupported);
        }
        // Listeners attach only on the initial pass. onClick reads this.viewModel when tapped, so
        // replacing the view model needs no new listeners.
        if ((dirtyFlags & 128L) != 0L) {
            this.button.setOnClickListener(this.mCallback4);
            this.deleteIcon.setOnClickListener(this.mCallback2);
            this.addIcon.setOnClickListener(this.mCallback3);
            this.backIcon.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 200L) != 0L) {
            BindingAdapters.bindVisible(this.emptyView, showEmpty);
        }
        if ((dirtyFlags & 196L) != 0L) {
            BindingAdapters.bindVisible(this.imageView, showImage);
        }
        if ((dirtyFlags & 192L) != 0L) {
            BindingAdapters.bindVisible(this.deleteIcon, hasImage);
            // A missing view model or transaction passes a null description to the title.
            TextViewBindingAdapter.setText(this.titleText, description);
        }
        if ((dirtyFlags & 224L) != 0L) {
            BindingAdapters.bindVisible(this.secondVideoView, showVideo);
        }
        if ((dirtyFlags & 194L) != 0L) {
            BindingAdapters.bindVisible(this.webView, showPdf);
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
        // localFieldId is the slot registered in executeBindings (0 to 5), and fieldId 0 means
        // that LiveData's value changed. Any other field or slot returns false and records
        // nothing.
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.MutableLiveData showUnsupportedData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            case 1:
                androidx.lifecycle.MutableLiveData showPdfData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    // Example: a showPdf change arrives in slot 1 and sets bit 2. Only the 194
                    // mask holds bit 2, so the next pass refreshes just the web view.
                    this.mDirtyFlags |= 2L;
                }
                return true;
            case 2:
                androidx.lifecycle.MutableLiveData showImageData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            case 3:
                androidx.lifecycle.MutableLiveData showEmptyData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            case 4:
                androidx.lifecycle.MutableLiveData showAudioData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                return true;
            case 5:
                androidx.lifecycle.MutableLiveData showVideoData = (androidx.lifecycle.MutableLiveData) object;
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
            // 64 lies in every mask, so a new view model re-reads the transaction and all six
            // LiveData values, and re-registers each slot against the new LiveData objects.
            this.mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 128 alone is enough, because it lies in every mask and also reattaches the
            // click listeners.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so the view model can be supplied only by calling
        // setViewModel directly.
        return false;
    }
}
