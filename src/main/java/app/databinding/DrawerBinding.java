/*
 * Base binding for a drawer layout that holds a navigation view, a version text and an optional
 * app-bar binding, all fixed at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.viewbinding.AppBarBinding;

/**
 * Base for the drawer layout. appBar is null when the layout has no included app bar.
 */
public abstract class DrawerBinding extends ViewDataBinding {
   public final DrawerLayout drawerLayout;
   public final AppBarBinding appBar;
   public final NavigationView navView;
   /**
    * versionText is only held here; nothing in this class writes to it.
    */
   public final TextView versionText;

   public DrawerBinding(Object bindingComponent, View root, DrawerLayout drawerLayout, AppBarBinding appBar, NavigationView navView, TextView versionText) {
      // No local field ids are reserved, so this base observes nothing itself.
      super(bindingComponent, root, 0);
      this.drawerLayout = drawerLayout;
      this.appBar = appBar;
      this.navView = navView;
      this.versionText = versionText;
   }
}
