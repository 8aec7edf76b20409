/*
 * Binding for a form with two date inputs. The constructor maps five slots, keeps slots 1 and 2 as
 * the start and end inputs and schedules a rebind with flag 8 set. executeBindings splits the
 * dirty bits so that the start input is wired under mask 0xe and the end input under 0xd.
 * onFieldChange turns changes to local fields 0 and 1 into bits 1 and 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.syrivik.bono_xunta_cultura.R;

import adapters.BindingAdapters;
import kotlin.jvm.internal.Intrinsics;
import listeners.IndexedClickListener;

public final class EditFormBinding extends FragmentBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Bit 1 is for local field 0, bit 2 for local field 1 and bit 8 for a full rebind; the
    * constructor replaces the -1.
    */
   public long mDirtyFlags = -1L;
   public final TextInputEditText startDateInput;
   public final TextInputEditText endDateInput;

   static {
      sViewsWithIds.put(R.id.textView35, 3);
      sViewsWithIds.put(R.id.textInputLayout3, 4);
   }

   public EditFormBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
   }

   private EditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root);
      ((ConstraintLayout) bindings[0]).setTag(null);
      startDateInput = (TextInputEditText) bindings[1];
      startDateInput.setTag(null);
      endDateInput = (TextInputEditText) bindings[2];
      endDateInput.setTag(null);
      root.setTag(R.id.dataBinding, this);
      synchronized (this) {
         mDirtyFlags = 8L;
      }
      requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0L;
      }
      // 0xd is bits 1, 4 and 8 and 0xe is bits 2, 4 and 8. The starting value 8 therefore runs
      // both branches, while a lone change to field 0 (bit 1) reaches only the 0xd branch.
      if ((0xfL & dirtyFlags) != 0L) {
         if ((dirtyFlags & 0xdL) != 0L) {
            // Passing null drops any LiveData registered under that local field id.
            updateLiveDataRegistration(0, null);
         }
         if ((dirtyFlags & 0xeL) != 0L) {
            updateLiveDataRegistration(1, null);
         }
      }
      if ((0xeL & dirtyFlags) != 0L) {
         View startDateView = startDateInput;
         Intrinsics.checkNotNullParameter(startDateView, "view");
         // A new listener is built each time this branch runs and replaces the previous one.
         startDateView.setOnClickListener(new IndexedClickListener(null, 4));
         BindingAdapters.setupEditText(startDateInput);
      }
      if ((dirtyFlags & 0xdL) != 0L) {
         View endDateView = endDateInput;
         Intrinsics.checkNotNullParameter(endDateView, "view");
         endDateView.setOnClickListener(new IndexedClickListener(null, 4));
         BindingAdapters.setupEditText(endDateInput);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Returns true only when a bit was set; any fieldId other than 0 leaves the flags unchanged.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            return false;
         }
         // fieldId 0 stands for a change of all properties
         if (fieldId == 0) {
            synchronized (this) {
               mDirtyFlags |= 2L;
               changed = true;
            }
         }
         return changed;
      }
      if (fieldId == 0) {
         synchronized (this) {
            mDirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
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
      return false;
   }
}
