package app.viewbinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.merged.MergedBinding;

/**
 * View binding of main_fragment's app-bar include: the toolbar with the logo and the support icon,
 * and the content include that holds the nested nav host.
 */
public final class AppBarBinding implements ViewBinding {
   public final CoordinatorLayout rootView;
   public final MergedBinding include;
   public final ImageView logo;
   public final ImageView supportIcon;
   public final Toolbar toolbar;

   public AppBarBinding(CoordinatorLayout rootView, MergedBinding include, ImageView logo, ImageView supportIcon, Toolbar toolbar) {
      this.rootView = rootView;
      this.include = include;
      this.logo = logo;
      this.supportIcon = supportIcon;
      this.toolbar = toolbar;
   }

   @NonNull
   @Override
   public CoordinatorLayout getRoot() {
      return rootView;
   }
}
