/*
 * Drives a file-upload screen from an UploadViewModel. Five Boolean LiveData flags each toggle the
 * views for one kind of content: the unsupported notice with its open button, the PDF web view,
 * the image preview, the video card and the audio layout. The file's original name fills the
 * title. LiveData changes only set dirty bits and request a rebind; executeBindings snapshots and
 * clears them and updates just those views. Clicks upload the file through the merchant
 * repository, go back, or open the file's URL. Clicks do nothing until a view model is set; upload
 * and open also need file() to be non-null.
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
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.model.TempFile;
import com.syrivik.qbonos.model.UploadFileRequest;

import adapters.BindingAdapters;
import callback.ClickHandler;
import app.payments.MerchantCallback;
import app.payments.MerchantRepository;
import upload.UploadViewModel;

/**
 * Binds the upload screen to an UploadViewModel. Dirty bits: 0x1 showUnsupported, 0x2
 * showPdf, 0x4 showImage, 0x8 showVideo, 0x10 showAudio, 0x20 view model
 * replaced, 0x40 initial pass. Sections masked with 0x60 depend only on the model, not on any
 * LiveData.
 */
public final class UploadFileBinding extends ContentBinding implements ClickHandler.Listener {

    /**
     * mapBindings puts the views with these ids in slots 10 to 15. Slots 11 and 15 become the
     * audio and video players passed to ContentBinding.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.appBarLayout, 10);
        VIEW_IDS.put(R.id.audio_view, 11);
        VIEW_IDS.put(R.id.imageView14, 12);
        VIEW_IDS.put(R.id.textView43, 13);
        VIEW_IDS.put(R.id.imageView15, 14);
        VIEW_IDS.put(R.id.video_view, 15);
    }

    /**
     * The constructor overwrites this, so executeBindings() never sees -1.
     */
    public long mDirtyFlags = -1;

    /**
     * mapBindings returns 16 slots: tagged views by their tag index, plus the VIEW_IDS views.
     */
    public UploadFileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, VIEW_IDS));
    }

    private UploadFileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must follow ContentBinding's parameter list, not its field order. For example,
        // slot 8 is passed as openButton and slot 1 as saveButton.
        super(bindingComponent, root, (CardView) bindings[4], (VideoView) bindings[11],
                (Button) bindings[8], (Button) bindings[1], (ImageView) bindings[5],
                (ImageView) bindings[2], (ConstraintLayout) bindings[7], (TextView) bindings[3],
                (ConstraintLayout) bindings[9], (VideoView) bindings[15], (WebView) bindings[6]);

        // Clearing the tags removes the binding markers that mapBindings used. The players in
        // slots 11 and 15 were found by id and are left as they are.
        this.cardView.setTag(null);
        this.openButton.setTag(null);
        this.saveButton.setTag(null);
        this.previewImage.setTag(null);
        this.backImage.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.unsupportedLayout.setTag(null);
        this.titleView.setTag(null);
        this.audioLayout.setTag(null);
        this.webView.setTag(null);

        // Storing this binding on the root lets the library return it for this view later.
        root.setTag(R.id.dataBinding, this);

        // These ids must match onClick: 1 upload on saveButton, 2 back on backImage, 3
        // open file on openButton.
        this.uploadListener = new ClickHandler(this, 1);
        this.openUrlListener = new ClickHandler(this, 3);
        this.backListener = new ClickHandler(this, 2);

        synchronized(this) {
            // Only the initial-pass bit is pending, so the next executeBindings() attaches the
            // click listeners. The model bits come from setViewModel.
            mDirtyFlags = 0x40L;
        }

        // The first pass runs every section because each mask includes 0x40. With no model yet,
        // every flag unboxes to false, so all content views get setVisible(false) and the title
        // gets null.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowUnsupported((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelShowPdf((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelShowImage((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangeViewModelShowVideo((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeViewModelShowAudio((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelShowUnsupported(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        // LiveData changes arrive with fieldId 0. Any other id returns false and schedules
        // nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelShowPdf(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelShowImage(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelShowVideo(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelShowAudio(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    @Override
    public final void setViewModel(UploadViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock lets a change arriving mid-pass set a fresh bit
        // for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String viewModelFileOriginalName = null;
        TempFile viewModelFile = null;

        boolean viewModelShowUnsupported = false;
        boolean viewModelShowPdf = false;
        boolean viewModelShowImage = false;
        boolean viewModelShowAudio = false;
        boolean viewModelShowVideo = false;
        UploadViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7fL) != 0) {
            // For example, a showUnsupported change gives 0x01. It matches 0x61, while 0x62, 0x64,
            // 0x60, 0x68 and 0x70 all miss it, so only this flag is re-read.
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<Boolean> viewModelShowUnsupportedLiveData = null;
                if (viewModel != null) {
                    viewModelShowUnsupportedLiveData = viewModel.showUnsupported;
                }

                updateLiveDataRegistration(0, viewModelShowUnsupportedLiveData);

                Boolean viewModelShowUnsupportedGetValue;
                if (viewModelShowUnsupportedLiveData != null) {
                    viewModelShowUnsupportedGetValue = viewModelShowUnsupportedLiveData.getValue();
                } else {
                    viewModelShowUnsupportedGetValue = null;
                }

                // safeUnbox turns a null value, whether from an unset LiveData, a null LiveData or
                // a missing model, into false, so those cases hide the view.
                viewModelShowUnsupported = ViewDataBinding.safeUnbox(viewModelShowUnsupportedGetValue);
            }

            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<Boolean> viewModelShowPdfLiveData = null;
                if (viewModel != null) {
                    viewModelShowPdfLiveData = viewModel.showPdf;
                }

                updateLiveDataRegistration(1, viewModelShowPdfLiveData);

                Boolean viewModelShowPdfGetValue;
                if (viewModelShowPdfLiveData != null) {
                    viewModelShowPdfGetValue = viewModelShowPdfLiveData.getValue();
                } else {
                    viewModelShowPdfGetValue = null;
                }

                viewModelShowPdf = ViewDataBinding.safeUnbox(viewModelShowPdfGetValue);
            }

            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<Boolean> viewModelShowImageLiveData = null;
                if (viewModel != null) {
                    viewModelShowImageLiveData = viewModel.showImage;
                }

                updateLiveDataRegistration(2, viewModelShowImageLiveData);

                Boolean viewModelShowImageGetValue;
                if (viewModelShowImageLiveData != null) {
                    viewModelShowImageGetValue = viewModelShowImageLiveData.getValue();
                } else {
                    viewModelShowImageGetValue = null;
                }

                viewModelShowImage = ViewDataBinding.safeUnbox(viewModelShowImageGetValue);
            }

            // file() is not observed through any LiveData, so a later change to the file updates
            // the title only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                    viewModelFile = viewModel.file();
                }
                if (viewModelFile != null) {
                    viewModelFileOriginalName = viewModelFile.getOriginalName();
                }
            }

            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<Boolean> viewModelShowVideoLiveData = null;
                if (viewModel != null) {
                    viewModelShowVideoLiveData = viewModel.showVideo;
                }

                updateLiveDataRegistration(3, viewModelShowVideoLiveData);

                Boolean viewModelShowVideoGetValue;
                if (viewModelShowVideoLiveData != null) {
                    viewModelShowVideoGetValue = viewModelShowVideoLiveData.getValue();
                } else {
                    viewModelShowVideoGetValue = null;
                }

                viewModelShowVideo = ViewDataBinding.safeUnbox(viewModelShowVideoGetValue);
            }

            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Boolean> viewModelShowAudioLiveData = null;
                if (viewModel != null) {
                    viewModelShowAudioLiveData = viewModel.showAudio;
                }

                updateLiveDataRegistration(4, viewModelShowAudioLiveData);

                Boolean viewModelShowAudioGetValue;
                if (viewModelShowAudioLiveData != null) {
                    viewModelShowAudioGetValue = viewModelShowAudioLiveData.getValue();
                } else {
                    viewModelShowAudioGetValue = null;
                }

                viewModelShowAudio = ViewDataBinding.safeUnbox(viewModelShowAudioGetValue);
            }
        }

        // Click listeners are attached on the initial binding pass only
        if ((dirtyFlags & 0x40L) != 0) {
            this.openButton.setOnClickListener(openUrlListener);

            this.saveButton.setOnClickListener(uploadListener);
            this.backImage.setOnClickListener(backListener);
        }

        if ((dirtyFlags & 0x61L) != 0) {
            // The open button and the unsupported layout share the showUnsupported flag.
            BindingAdapters.setVisible(this.openButton, viewModelShowUnsupported);
            BindingAdapters.setVisible(this.unsupportedLayout, viewModelShowUnsupported);
        }

        // showVideo toggles cardView; the videoView field is not toggled here.
        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdapters.setVisible(this.cardView, viewModelShowVideo);
        }

        if ((dirtyFlags & 0x64L) != 0) {
            BindingAdapters.setVisible(this.previewImage, viewModelShowImage);
        }

        if ((dirtyFlags & 0x70L) != 0) {
            BindingAdapters.setVisible(this.audioLayout, viewModelShowAudio);
        }

        // A missing model or file leaves the name null, and it is passed to setText as is.
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelFileOriginalName);
        }

        if ((dirtyFlags & 0x62L) != 0) {
            BindingAdapters.setVisible(this.webView, viewModelShowPdf);
        }
    }

    /**
     * Created once in the constructor and attached to their views in the initial pass.
     */
    public final ClickHandler uploadListener;
    public final ClickHandler openUrlListener;
    public final ClickHandler backListener;

    @Override
    public final void onClick(int id, View v) {
        switch(id) {
            case 1:
            {
                UploadViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Sends the file's original name and storage id for merchantId. postLoading is
                    // called on selectedMerchant before the request is queued, and
                    // MerchantCallback receives the response with the same repository.
                    MerchantRepository repository = viewModel.repository;
                    int merchantId = viewModel.merchantId;
                    UploadFileRequest request = new UploadFileRequest(viewModel.file().getOriginalName(),
                            viewModel.file().getStorageId());
                    repository.selectedMerchant.postLoading();
                    repository.merchantsService.uploadFile(merchantId, request).enqueue(new MerchantCallback(repository));
                }
                break;
            }
            case 2:
            {
                UploadViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Pops the back stack of the navigation controller that owns this view.
                    androidx.navigation.Navigation.findNavController(v).popBackStack();
                }
                break;
            }
            case 3:
            {
                UploadViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Opens the uploaded file in the browser
                    Context context = v.getContext();
                    String fileUrl = viewModel.file().getFileUrl();
                    // startActivity throws when no app can handle the URL's view intent; the toast
                    // reports that instead.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(fileUrl));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, R.string.browser_not_available, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replacing the bits with 0x40 redoes every section and attaches the listeners again,
            // since every mask includes 0x40.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 3 is the id of the layout's only variable.
        if (variableId == 3) {
            setViewModel((UploadViewModel) variable);
            return true;
        }
        return false;
    }
}
