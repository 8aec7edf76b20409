/*
 * Concrete binding for the drawer layout. The public constructor maps the view tree into four
 * slots, and the private one casts them into the DrawerBinding fields and builds the nested
 * app-bar binding through id lookups. It then schedules one rebind. With no variables or observed
 * fields, executeBindings only clears the dirty flag that hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;
import com.syrivik.bono_xunta_cultura.R;

import app.merged.MergedBinding;
import androidx.viewbinding.ViewBindings;
import app.viewbinding.AppBarBinding;

public final class DrawerMainBinding extends DrawerBinding {
   /**
    * Maps child view ids to slots in the array that mapBindings fills: the included app bar goes
    * to 1, the navigation view to 2 and the version text to 3.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Any non-zero value means a rebind is pending; the constructor replaces the -1 with 2.
    */
   public long mDirtyFlags = -1L;

   static {
      sViewsWithIds.put(R.id.include, 1);
      sViewsWithIds.put(R.id.nav_view, 2);
      sViewsWithIds.put(R.id.version, 3);
   }

   public DrawerMainBinding(DataBindingComponent bindingComponent, View root) {
      // The 4 is the slot count, one more than the highest index in sViewsWithIds.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
   }

      // Slot 0 is the DrawerLayout root and slot 1 the included app bar. Slot 1 may be null, and
      // then appBar is null.
   private static AppBarBinding bindAppBar(Object[] bindings) {
      AppBarBinding appBar;
      bindAppBar: {
         if (bindings[1] != null) {
            View appBarRoot = (View) bindings[1];
            // missingId follows the last lookup, so the single throw below names whichever
            // required view was null first. It starts at the content include.
            int missingId = R.id.include;
            View contentRoot = ViewBindings.findChildViewById(appBarRoot, R.id.include);
            if (contentRoot != null) {
               // The nested fragment container sits under contentRoot rather than appBarRoot, so
               // it is checked at once and throws with its own name.
               FragmentContainerView navNestedFragment = (FragmentContainerView) ViewBindings.findChildViewById(contentRoot, R.id.nav_nested_fragment);
               if (navNestedFragment == null) {
                  String resourceName = contentRoot.getResources().getResourceName(R.id.nav_nested_fragment);
                  throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
               }
               MergedBinding content = new MergedBinding((ConstraintLayout) contentRoot, navNestedFragment, 6);
               missingId = R.id.logo;
               ImageView logo = (ImageView) ViewBindings.findChildViewById(appBarRoot, R.id.logo);
               if (logo != null) {
                  missingId = R.id.support_icon;
                  ImageView supportIcon = (ImageView) ViewBindings.findChildViewById(appBarRoot, R.id.support_icon);
                  if (supportIcon != null) {
                     missingId = R.id.toolbar;
                     Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(appBarRoot, R.id.toolbar);
                     if (toolbar != null) {
                        appBar = new AppBarBinding((CoordinatorLayout) appBarRoot, content, logo, supportIcon, toolbar);
                        // Leaving the labeled block skips both the throw below and the null
                        // assignment.
                        break bindAppBar;
                     }
                  }
               }
            }
            // This is reached only when the content, logo, support icon or toolbar lookup returned
            // null. For example, a missing logo leaves missingId at the logo id.
            String resourceName = appBarRoot.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         }
         appBar = null;
      }
      return appBar;
   }

   private DrawerMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // bindAppBar runs as part of the super call, so a required view missing inside the app bar
      // throws before any field is set.
      super(bindingComponent, root, (DrawerLayout) bindings[0], bindAppBar(bindings), (NavigationView) bindings[2], (TextView) bindings[3]);
      // Clears the drawer's tag once mapping has used it.
      this.drawerLayout.setTag(null);
      // Stores this binding on the root under the data-binding key, so it can be looked up from
      // the view.
      root.setTag(R.id.dataBinding, this);
      synchronized (this) {
         // 2 is the only flag value this class sets; requestRebind schedules executeBindings,
         // which clears it.
         mDirtyFlags = 2L;
      }
      requestRebind();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         mDirtyFlags = 0L;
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
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         mDirtyFlags = 2L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
