package app.merged;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a ConstraintLayout include holding one FragmentContainerView. Kind 6 is
 * main_fragment's content include with nav_nested_fragment.
 */
public final class MergedBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final FragmentContainerView navNestedFragment;
   public final int kind;

   public MergedBinding(ConstraintLayout rootView, FragmentContainerView navNestedFragment, int kind) {
      this.rootView = rootView;
      this.navNestedFragment = navNestedFragment;
      this.kind = kind;
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
