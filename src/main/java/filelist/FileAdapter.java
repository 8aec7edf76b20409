/*
 * Backs a RecyclerView with a list of File objects, inflating the item_file data-binding layout
 * for each row and binding each row to a fresh FileItem. The list is replaced by assigning files,
 * after which the caller must call a notify method; StateObserver kind 0 uses
 * notifyDataSetChanged.
 */
package filelist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.model.File;

import app.databinding.AbstractFileItemBinding;

import java.util.Collections;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FileAdapter extends RecyclerView.Adapter {
    public Function1<? super File, Unit> onItemClick;
    public List<File> files;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AbstractFileItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_file, viewGroup, false, null);
        return new FileViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        File file = this.files.get(position);
        FileItem fileItem = new FileItem();
        fileItem.file = file;
        // Each bind creates a new forwarder that holds the adapter rather than the handler, so the
        // onItemClick current at click time is used, even for rows bound before it was replaced.
        fileItem.onClick = new FileClickForwarder(this);
        viewHolder.binding.setFileItem(fileItem);
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    public FileAdapter() {
        super();
        // Starting with an empty list makes getItemCount return 0 before any data arrives.
        this.files = Collections.emptyList();
        // Both defaults are set here, so neither files nor onItemClick is null before the owner
        // assigns them.
        this.onItemClick = EmptyClickHandler.instance;
    }

    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public final AbstractFileItemBinding binding;

        public FileViewHolder(AbstractFileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
