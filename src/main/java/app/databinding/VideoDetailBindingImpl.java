/*
 * Binds the file detail layout to a FileViewModel. Five Boolean LiveData values set the visibility
 * of the audio card, video, image, web and unsupported views, the File's description fills the
 * title, and three click handlers go back, delete the file or open its URL. onFieldChange,
 * setViewModel and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings
 * takes and clears the flags under the lock, then re-registers, re-reads and re-applies only the
 * values whose masks intersect them. Slots 0 to 4 hold showUnsupported, showWebView, showImage,
 * showAudio and showVideo.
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
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.Navigation;

import com.google.android.material.appbar.AppBarLayout;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.model.File;

import adapters.BindingAdapters;
import callback.ClickHandler;
import filedetail.FileViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class VideoDetailBindingImpl extends VideoDetailBinding implements ClickHandler.Listener {
   /**
    * Slots 10 to 15 are looked up by id. Slots 1 to 9 are not in this table.
    */
   public static final SparseIntArray fileViewIdIndexes = new SparseIntArray();
   // Bits 0-4: observed LiveData, bit 5: view model, bit 6: initial bind.
   public long dirtyFlags = -1L;
   public final ClickHandler deleteClickListener;
   public final ClickHandler openLinkClickListener;
   public final ClickHandler backClickListener;

   static {
      fileViewIdIndexes.put(R.id.appBarLayout, 10);
      fileViewIdIndexes.put(R.id.imageView12, 11);
      fileViewIdIndexes.put(R.id.audio_view, 12);
      fileViewIdIndexes.put(R.id.imageView14, 13);
      fileViewIdIndexes.put(R.id.textView43, 14);
      fileViewIdIndexes.put(R.id.imageView15, 15);
   }

   public VideoDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
      // The array has sixteen slots, enough for the highest index, 15, used in the casts below.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, fileViewIdIndexes));
   }

   private VideoDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
      // Slots passed to super: 4 audio card, 12 audio view, 9 open button, 6 image, 3 delete
      // image, 1 back image, 8 unsupported container, 2 title, 5 video and 7 web view.
      super(bindingComponent, view, (CardView) views[4], (VideoView) views[12], (Button) views[9], (ImageView) views[6], (ImageView) views[3], (ImageView) views[1], (ConstraintLayout) views[8], (TextView) views[2], (VideoView) views[5], (WebView) views[7]);
      AppBarLayout appBar = (AppBarLayout) views[10];
      CardView card = (CardView) views[4];
      VideoView audio = (VideoView) views[12];
      Button button = (Button) views[9];
      ImageView image = (ImageView) views[6];
      ImageView image12 = (ImageView) views[11];
      ImageView secondImage = (ImageView) views[3];
      ImageView image14 = (ImageView) views[13];
      ImageView image15 = (ImageView) views[15];
      ImageView thirdImage = (ImageView) views[1];
      ConstraintLayout container = (ConstraintLayout) views[8];
      TextView title = (TextView) views[2];
      TextView text43 = (TextView) views[14];
      audioCard.setTag(null);
      openButton.setTag(null);
      imageView.setTag(null);
      deleteImage.setTag(null);
      backImage.setTag(null);
      ((ConstraintLayout) views[0]).setTag(null);
      unsupportedLayout.setTag(null);
      titleView.setTag(null);
      videoView.setTag(null);
      webView.setTag(null);
      view.setTag(R.id.dataBinding, this);
      // The id, not the field name, picks the onClick branch. Id 1 reaches the
      // Navigation.findNavController call, id 2 deletes the file, and id 3 opens its URL.
      deleteClickListener = new ClickHandler(this, 2);
      openLinkClickListener = new ClickHandler(this, 3);
      backClickListener = new ClickHandler(this, 1);
      synchronized (this) {
         // 64 is bit 6, which lies in every mask in executeBindings, so the first pass reads all
         // values and attaches the three listeners.
         dirtyFlags = 64L;
      }
      requestRebind();
   }

   @Override
   public final void onClick(int id, View view) {
      // As wired in executeBindings, backImage sends id 1, deleteImage id 2 and openButton id 3.
      // Every branch does nothing while viewModel is null.
      if (id != 1) {
         if (id != 2) {
            if (id == 3) {
               FileViewModel viewModel = this.viewModel;
               if (viewModel != null) {
                  String fileUrl = viewModel.getFile().getFileUrl();
                  // A null URL makes the click do nothing.
                  if (fileUrl != null) {
                     Context context = view.getContext();
                     // When no activity can handle ACTION_VIEW for the parsed URL, startActivity
                     // throws ActivityNotFoundException and a long toast is shown instead.
                     try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(fileUrl));
                        context.startActivity(intent);
                     } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, R.string.browser_not_available, Toast.LENGTH_LONG).show();
                     }
                  }
               }
            }
         } else {
            FileViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               // onDeleteClicked receives the File as read at click time.
               viewModel.onDeleteClicked.invoke(viewModel.getFile());
            }
         }
      } else {
         FileViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            // findNavController throws IllegalStateException if no NavController is found above
            // the clicked view.
            Navigation.findNavController(view).popBackStack();
         }
      }
   }

   @Override
   public final void executeBindings() {
      long dirty;
      synchronized (this) {
         dirty = dirtyFlags;
         // The flags are cleared before the values are read, so a change flagged during this pass
         // sets fresh bits and requests another pass.
         dirtyFlags = 0L;
      }
      FileViewModel viewModel = this.viewModel;
      boolean unsupportedVisible;
      boolean imageVisible;
      String description;
      boolean videoVisible;
      boolean audioVisible;
      boolean webVisible;
      // 0x7f covers every bit, so this block is skipped only when no flag is set. In that case
      // every mask below is also clear and no view is touched.
      if ((0x7fL & dirty) != 0L) {
         // Each mask is the value's own bit plus 0x60 (model replaced or first bind). Here 0x61
         // covers unsupportedVisible.
         if ((dirty & 0x61L) != 0L) {
            LiveData unsupportedData;
            if (viewModel != null) {
               unsupportedData = viewModel.showUnsupported;
            } else {
               unsupportedData = null;
            }
            // Each updateLiveDataRegistration call moves its slot's observer to the current
            // model's LiveData, or removes it when the model is null.
            updateLiveDataRegistration(0, unsupportedData);
            // safeUnbox maps a null or unset Boolean to false, so a LiveData with no value hides
            // its view.
            unsupportedVisible = ViewDataBinding.safeUnbox(unsupportedData != null ? (Boolean) unsupportedData.getValue() : null);
         } else {
            unsupportedVisible = false;
         }
         // Example: a showWebView change sets only bit 1. 0x62 matches it, but 0x61, 0x64, 0x68,
         // 0x60 and 0x70 do not, so only the web view's visibility is rewritten.
         if ((dirty & 0x62L) != 0L) {
            LiveData webData;
            if (viewModel != null) {
               webData = viewModel.showWebView;
            } else {
               webData = null;
            }
            updateLiveDataRegistration(1, webData);
            webVisible = ViewDataBinding.safeUnbox(webData != null ? (Boolean) webData.getValue() : null);
         } else {
            webVisible = false;
         }
         if ((dirty & 0x64L) != 0L) {
            LiveData imageData;
            if (viewModel != null) {
               imageData = viewModel.showImage;
            } else {
               imageData = null;
            }
            updateLiveDataRegistration(2, imageData);
            imageVisible = ViewDataBinding.safeUnbox(imageData != null ? (Boolean) imageData.getValue() : null);
         } else {
            imageVisible = false;
         }
         if ((dirty & 0x68L) != 0L) {
            LiveData audioData;
            if (viewModel != null) {
               audioData = viewModel.showAudio;
            } else {
               audioData = null;
            }
            updateLiveDataRegistration(3, audioData);
            audioVisible = ViewDataBinding.safeUnbox(audioData != null ? (Boolean) audioData.getValue() : null);
         } else {
            audioVisible = false;
         }
         // The description has no LiveData of its own. It refreshes only on a new model or a full
         // rebind, so changes inside the File are not shown before then.
         if ((dirty & 0x60L) != 0L) {
            File file;
            if (viewModel != null) {
               file = viewModel.getFile();
            } else {
               file = null;
            }
            // A null model or null File passes null to TextViewBindingAdapter.setText.
            if (file != null) {
               description = file.getDescription();
            } else {
               description = null;
            }
         } else {
            description = null;
         }
         if ((dirty & 0x70L) != 0L) {
            LiveData videoData;
            if (viewModel != null) {
               videoData = viewModel.showVideo;
            } else {
               videoData = null;
            }
            updateLiveDataRegistration(4, videoData);
            videoVisible = ViewDataBinding.safeUnbox(videoData != null ? (Boolean) videoData.getValue() : null);
         } else {
            videoVisible = false;
         }
      } else {
         videoVisible = false;
         unsupportedVisible = false;
         webVisible = false;
         description = null;
         audioVisible = false;
         imageVisible = false;
      }
      if ((0x68L & dirty) != 0L) {
         BindingAdapters.setVisible(audioCard, audioVisible);
      }
      if ((0x61L & dirty) != 0L) {
         // unsupportedVisible drives both the button and its container.
         BindingAdapters.setVisible(openButton, unsupportedVisible);
         BindingAdapters.setVisible(unsupportedLayout, unsupportedVisible);
      }
      if ((0x40L & dirty) != 0L) {
         // Listeners are attached only under bit 6. setViewModel leaves them in place, and they
         // read this.viewModel when clicked.
         openButton.setOnClickListener(openLinkClickListener);
         deleteImage.setOnClickListener(deleteClickListener);
         backImage.setOnClickListener(backClickListener);
      }
      if ((0x64L & dirty) != 0L) {
         BindingAdapters.setVisible(imageView, imageVisible);
      }
      if ((dirty & 0x60L) != 0L) {
         TextViewBindingAdapter.setText(titleView, description);
      }
      if ((0x70L & dirty) != 0L) {
         BindingAdapters.setVisible(videoView, videoVisible);
      }
      if ((dirty & 0x62L) != 0L) {
         BindingAdapters.setVisible(webView, webVisible);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      // True from construction until the first pass, and again after any flagged change until it
      // is bound.
      synchronized (this) {
         if (dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // The slot number picks the bit: slots 0 to 4 set bits 0 to 4 (unsupported, web, image,
      // audio, video). Only fieldId 0 counts as a change, and returning true lets the base class
      // schedule a rebind.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            if (localFieldId != 2) {
               if (localFieldId != 3) {
                  if (localFieldId != 4) {
                     return false;
                  }
                  MutableLiveData videoData = (MutableLiveData) object;
                  if (fieldId == 0) {
                     synchronized (this) {
                        dirtyFlags |= 0x10L;
                        changed = true;
                     }
                  }
                  return changed;
               }
               MutableLiveData audioData = (MutableLiveData) object;
               if (fieldId == 0) {
                  synchronized (this) {
                     dirtyFlags |= 8L;
                     changed = true;
                  }
               }
               return changed;
            }
            MutableLiveData imageData = (MutableLiveData) object;
            if (fieldId == 0) {
               synchronized (this) {
                  dirtyFlags |= 4L;
                  changed = true;
               }
            }
            return changed;
         }
         MutableLiveData webData = (MutableLiveData) object;
         if (fieldId == 0) {
            synchronized (this) {
               dirtyFlags |= 2L;
               changed = true;
            }
         }
         return changed;
      }
      MutableLiveData unsupportedData = (MutableLiveData) object;
      if (fieldId == 0) {
         synchronized (this) {
            dirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final void setViewModel(FileViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 5 is in every value mask but not in 0x40, so the next pass re-reads all five
         // LiveData values and the description without reattaching the listeners.
         dirtyFlags |= 0x20L;
      }
      notifyPropertyChanged(3);
      requestRebind();
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // This is an assignment rather than an OR. Bit 6 alone makes the next pass redo every
         // binding, including the listeners.
         dirtyFlags = 64L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // 3 is the id of the layout's only variable.
      if (variableId == 3) {
         setViewModel((FileViewModel) variable);
         return true;
      }
      return false;
   }
}
