/*
 * Base binding for a file list row. It holds the icon, date and description views and leaves
 * storing the FileItem to setFileItem, which FileItemBinding implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import filelist.FileItem;

public abstract class AbstractFileItemBinding extends ViewDataBinding {
    public final TextView dateText;
    public final TextView descriptionText;
    public final ImageView icon;
    public FileItem fileItem;

    public AbstractFileItemBinding(Object bindingComponent, View view, ImageView icon, TextView dateText, TextView descriptionText) {
        super(bindingComponent, view, 0);
        this.icon = icon;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
    }

    /**
     * FileItemBinding's version stores the item, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setFileItem(FileItem fileItem);
}
