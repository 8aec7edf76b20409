/*
 * Fills a file list card from a FileItem: an icon chosen by the extension of the file url, the
 * last update date, and a description that is shown only when it is present. A tap on the card
 * calls the item's onClick with its file. Dirty bit 0x1 marks a new item and 0x2 marks the
 * listener setup. Both bits lie in the 0x3 mask that reads the file and writes the views, while
 * only 0x2 attaches the listener. In executeBindings a null item or file leaves the texts null and
 * the description flag false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.model.File;

import adapters.BindingAdapters;
import callback.ClickHandler;
import filelist.FileItem;

public final class FileItemBinding extends AbstractFileItemBinding implements ClickHandler.Listener {
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    // 6 slots: 0 root layout, 1 card, 2 date, 3 description, 4 icon, and 5 divider, which has no
    // field.
    VIEW_ID_MAP.put(R.id.divider, 5);
  }

  public final CardView card;

  public final ClickHandler clickListener1;

  public long dirtyFlags = -1L;

  public FileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_ID_MAP));
  }

  private FileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 4, 2 and 3 go to icon, dateText and descriptionText, following the base constructor's
    // parameter order.
    super(bindingComponent, root, (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
    this.icon.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.card = (CardView) bindings[1];
    this.card.setTag(null);
    this.dateText.setTag(null);
    this.descriptionText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    this.clickListener1 = new ClickHandler(this, 1);
    synchronized(this) {
        // Only the setup bit is set, but it lies inside the 0x3 mask, so the first pass also
        // writes the views with empty values.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setFileItem(FileItem fileItem) {
    this.fileItem = fileItem;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // 3 is the same id that setVariable accepts.
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Snapshot and clear under the lock, so flags set in the meantime start a new pass.
      this.dirtyFlags = 0;
    }
    int fileItemGetIcon = 0;
    java.lang.String fileItemFileLastUpdateDate = null;
    boolean fileItemFileDescriptionJavaLangObjectNull = false;
    File fileItemFile = null;
    FileItem fileItem = this.fileItem;
    java.lang.String fileItemFileDescription = null;
    java.lang.String fileItemFileFileUrl = null;

    if ((dirtyFlags & 0x3L) != 0) {



        if (fileItem != null) {
            // read fileItem.file
            fileItemFile = fileItem.file;
        }


        if (fileItemFile != null) {
            // read fileItem.file.getDescription()
            fileItemFileDescription = fileItemFile.getDescription();
            // read fileItem.file.getFileUrl()
            fileItemFileFileUrl = fileItemFile.getFileUrl();
            // read fileItem.file.getLastUpdateDate()
            fileItemFileLastUpdateDate = fileItemFile.getLastUpdateDate();
        }
            // read fileItem.file.getDescription() != null
            fileItemFileDescriptionJavaLangObjectNull = (fileItemFileDescription) != (null);


        // An item with no url keeps the generic file icon; with no item at all the resource id
        // stays 0.
        if (fileItem != null) {
            // the icon follows the extension of the file url
            fileItemGetIcon = R.drawable.ic_baseline_insert_drive_file_24;
            if (fileItemFileFileUrl != null) {
                // lastIndexOf gives -1 when there is no dot, and Math.max turns that into 0, so
                // the whole url is compared. For example, "x/a.pdf" gives ".pdf". "x/a.PDF" gives
                // ".PDF", which matches no case because the switch is case-sensitive.
                // "x/a.jpg?v=1" gives ".jpg?v=1" and keeps the generic icon.
                String extension = fileItemFileFileUrl.substring(Math.max(0, fileItemFileFileUrl.lastIndexOf(".")));
                switch (extension) {
                    case ".jpg":
                        fileItemGetIcon = R.drawable.ic_baseline_image_24;
                        break;
                    case ".mp3":
                        fileItemGetIcon = R.drawable.ic_baseline_audiotrack_24;
                        break;
                    case ".mp4":
                        fileItemGetIcon = R.drawable.ic_baseline_video_library_24;
                        break;
                    case ".pdf":
                        fileItemGetIcon = R.drawable.ic_baseline_picture_as_pdf_24;
                        break;
                    case ".png":
                        fileItemGetIcon = R.drawable.ic_baseline_image_24;
                        break;
                    case ".jpeg":
                        fileItemGetIcon = R.drawable.ic_baseline_image_24;
                        break;
                    default:
                        break;
                }
            }
        }
    }
    if ((dirtyFlags & 0x2L) != 0) {

        // Attached only on setup passes. A new item reuses the same listener, which reads
        // this.fileItem at click time.
        this.card.setOnClickListener(this.clickListener1);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        this.icon.setImageResource(fileItemGetIcon);
        BindingAdapters.setDate(this.dateText, fileItemFileLastUpdateDate);
        // Visibility comes from the null check alone, so an empty but non-null description counts
        // as present.
        BindingAdapters.setVisible(this.descriptionText, fileItemFileDescriptionJavaLangObjectNull);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, fileItemFileDescription);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // fileItem
    FileItem fileItem = this.fileItem;

    if (fileItem != null) {
        // fileItem.onClick(fileItem.file)
        kotlin.jvm.functions.Function1 fileItemOnClick = fileItem.onClick;
        // The file is passed exactly as read, even when it is null.
        File fileItemFile = fileItem.file;
        fileItemOnClick.invoke(fileItemFile);
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Going back to the setup bit alone still rebinds everything through the 0x3 mask.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // 3 is the id of the layout's only variable.
    if (variableId == 3) {
      setFileItem((FileItem) variable);
      return true;
    }
    return false;
  }
}
