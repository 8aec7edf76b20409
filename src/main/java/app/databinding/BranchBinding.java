/*
 * Shows a ProfileViewModel's branch as a title and a formatted address subtitle, and sends clicks
 * on the container to the view model's onBranchClick with that branch. Two dirty bits drive
 * executeBindings: 0x1 marks a new view model and 0x2 marks the listener setup. Both bits fall in
 * the 0x3 mask that reads the branch and sets the texts. The flags are copied and zeroed under the
 * object lock before any view is touched.
 */
package app.databinding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.model.Branch;

import callback.ClickHandler;
import profile.ProfileViewModel;

public final class BranchBinding extends DetailBaseBinding implements ClickHandler.Listener {
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    // divider2 gets slot 3 but no field, so it is located and then left alone.
    VIEW_ID_MAP.put(R.id.divider2, 3);
  }

  public final ConstraintLayout container;

  public final ClickHandler clickListener1;

  public long dirtyFlags = -1L;

  public BranchBinding(DataBindingComponent bindingComponent, View root) {
    // 4 is the slot count: 0 container, 1 title, 2 subtitle, 3 divider2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_ID_MAP));
  }

  private BranchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2]);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    this.clickListener1 = new ClickHandler(this, 1);
    synchronized(this) {
        // Only the setup bit is set, but 0x2 lies inside the 0x3 mask, so the first pass also
        // writes both texts, as null while no view model is set.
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
  public final void setViewModel(ProfileViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // 3 is the same variable id that setVariable accepts.
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // Copy, then clear under the lock, so changes made during this pass mark new work instead of
    // being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelBranchTradename = null;
    Branch viewModelBranch = null;
    Spanned viewModelSubtitle = null;
    ProfileViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x3L) != 0) {



        // For example, line1 "A", postal code "B", city "C" and council "D" give "<b>A</b> B C D",
        // shown with A in bold.
        if (viewModel != null) {
            // read viewModel.getBranch()
            viewModelBranch = viewModel.getBranch();
            // address line in bold, then postal code, city and council
            viewModelSubtitle = Html.fromHtml("<b>" + viewModel.getBranch().getLine1() + "</b> "
                    + viewModel.getBranch().getPostalCode() + " " + viewModel.getBranch().getCity() + " "
                    + viewModel.getBranch().getCouncil());
        }


        // With no branch the trade name stays null, so the title is cleared.
        if (viewModelBranch != null) {
            // read viewModel.getBranch().getTradename()
            viewModelBranchTradename = viewModelBranch.getTradename();
        }
    }
    // The click listener is attached only on setup passes, not on each view model change.
    if ((dirtyFlags & 0x2L) != 0) {

        this.container.setOnClickListener(this.clickListener1);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.titleView, viewModelBranchTradename);
        TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitle);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // viewModel
    ProfileViewModel viewModel = this.viewModel;

    // A click that arrives before a view model is set does nothing.
    if (viewModel != null) {
        viewModel.onBranchClick.invoke(viewModel.getBranch());
    }
  }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Resetting to the setup bit alone still rebinds everything, because 0x2 falls in every
         // mask.
         dirtyFlags = 0x2L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // 3 is the id of the layout's only variable.
      if (variableId == 3) {
         setViewModel((ProfileViewModel) variable);
         return true;
      }
      return false;
   }
}
