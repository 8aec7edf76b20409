/*
 * Resolves the app's Android data binding classes from layouts. A static table turns each layout
 * resource id into an index from 1 to 24, and both getDataBinder overloads branch on that index to
 * build the binding class for that layout. Before building, the root view's tag must equal
 * "layout/<name>_0" for the same layout, so a root whose tag names another layout is rejected with
 * an exception. getLayoutId goes the other way, from such a tag back to a resource id, and
 * collectDependencies supplies one further mapper from the androidx library. The table is filled
 * once in the static initializer and only read by the methods here.
 */
package com.syrivik.qbonos;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AppBarStateListBinding;
import app.databinding.BranchBinding;
import app.databinding.CameraBinding2;
import app.databinding.CardBinding;
import app.databinding.DrawerMainBinding;
import app.databinding.EditFormBinding;
import app.databinding.FileItemBinding;
import app.databinding.ImageGridBindingImpl;
import app.databinding.IntroBinding;
import app.databinding.ListScreenBindingImpl;
import app.databinding.LoginBinding;
import app.databinding.NavHostBinding;
import app.databinding.PaymentDetailBinding;
import app.databinding.PaymentKeypadBinding;
import app.databinding.ProgressOverlayBinding;
import app.databinding.ScanLayoutBindingImpl;
import app.databinding.TransactionDetailBinding;
import app.databinding.TransactionDetailBinding2;
import app.databinding.TransactionDetailBinding3;
import app.databinding.TransactionListBinding;
import app.databinding.UploadFileBinding;
import app.databinding.ValidationBinding;
import app.databinding.VideoDetailBindingImpl;
import app.databinding.WelcomeBinding;

import com.syrivik.bono_xunta_cultura.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Keys are R.layout resource ids and values are the switch indexes. SparseIntArray.get returns
    * 0 for a key that was never put, which is why every lookup below treats a value of 0 or less
    * as an unmapped layout. The capacity of 24 matches the number of entries put below.
    */
   public static final SparseIntArray layoutIds = new SparseIntArray(24);

   // Maps each layout resource to the index used in the switches below.
   static {
      // Indexes must stay unique and must match the case labels in both getDataBinder methods. A
      // layout put here without a matching case falls through to null.
      layoutIds.put(R.layout.add_file_fragment, 1);
      layoutIds.put(R.layout.bottom_sheet_transactions_filter, 2);
      layoutIds.put(R.layout.confirm_payment_fragment, 3);
      layoutIds.put(R.layout.dialog_progress, 4);
      layoutIds.put(R.layout.file_detail_fragment, 5);
      layoutIds.put(R.layout.files_fragment, 6);
      layoutIds.put(R.layout.fragment_select_branch, 7);
      layoutIds.put(R.layout.initial_fragment, 8);
      layoutIds.put(R.layout.item_branch, 9);
      layoutIds.put(R.layout.item_file, 10);
      layoutIds.put(R.layout.item_transaction, 11);
      layoutIds.put(R.layout.last_transactions_fragment, 12);
      layoutIds.put(R.layout.login_fragment, 13);
      layoutIds.put(R.layout.main_activity, 14);
      layoutIds.put(R.layout.main_fragment, 15);
      layoutIds.put(R.layout.payment_fragment, 16);
      layoutIds.put(R.layout.scanner_fragment, 17);
      layoutIds.put(R.layout.splash_fragment, 18);
      layoutIds.put(R.layout.take_photo_fragment, 19);
      layoutIds.put(R.layout.transaction_detail_fragment, 20);
      layoutIds.put(R.layout.transactions_fragment, 21);
      layoutIds.put(R.layout.validation_fragment, 22);
      layoutIds.put(R.layout.view_connection_error, 23);
      layoutIds.put(R.layout.view_empty_data, 24);
   }

   /**
    * The layout id for a root tag "layout/<name>_0" of a layout mapped here, 0 for any other tag.
    */
   @Override
   public int getLayoutId(String tag) {
      // Only tags of the form "layout/<name>_0" can name a layout root; anything else, including
      // null, maps to 0 without reflection.
      if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
         return 0;
      }
      try {
         // Strips the 7-character "layout/" prefix and the 2-character "_0" suffix to get the
         // field name, then reads that static int from R.layout. For example,
         // "layout/login_fragment_0" gives "login_fragment", whose id sits in the table at index
         // 13, so that id is returned.
         int id = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
         // A layout that exists in R.layout but is not in the table looks up as 0, so this also
         // returns 0.
         return layoutIds.get(id) > 0 ? id : 0;
      } catch (ReflectiveOperationException e) {
         // A name with no matching field in R.layout, or a field that cannot be read, lands here
         // and also yields 0.
         return 0;
      }
   }

   // BR ids are not used by name anywhere in the app.
   @Override
   public String convertBrIdToString(int id) {
      // Returns null for every id; no BR-id-to-name table is kept here.
      return null;
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // The returned list holds exactly one mapper, the base adapters mapper from the androidx
      // data binding library, as this mapper's only dependency.
      ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
      mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return mappers;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // Turns the resource id into its switch index; an unmapped id gives 0, and the method
      // returns null instead of throwing.
      int localizedLayoutId = layoutIds.get(layoutId);
      if (localizedLayoutId <= 0) {
         return null;
      } else {
         // The tag is checked only after the layout is known to be mapped, so a view of an
         // unmapped layout returns null even when it has no tag.
         Object tag = view.getTag();
         if (tag == null) {
            // A mapped layout whose root carries no tag cannot be checked against its layout, so
            // this is an error rather than a null result.
            throw new RuntimeException("view must have a tag");
         } else {
            switch (localizedLayoutId) {
               // Each case accepts only the exact tag of the layout it was indexed for and throws
               // otherwise. For example, R.layout.login_fragment gives index 13, and only a root
               // tagged "layout/login_fragment_0" yields a LoginBinding.
               case 1:
                  if ("layout/add_file_fragment_0".equals(tag)) {
                     return new UploadFileBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for add_file_fragment is invalid. Received: " + tag);
               case 2:
                  if ("layout/bottom_sheet_transactions_filter_0".equals(tag)) {
                     return new EditFormBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for bottom_sheet_transactions_filter is invalid. Received: " + tag);
               case 3:
                  if ("layout/confirm_payment_fragment_0".equals(tag)) {
                     return new PaymentDetailBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for confirm_payment_fragment is invalid. Received: " + tag);
               case 4:
                  if ("layout/dialog_progress_0".equals(tag)) {
                     return new ProgressOverlayBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
               case 5:
                  if ("layout/file_detail_fragment_0".equals(tag)) {
                     return new VideoDetailBindingImpl(component, view);
                  }

                  throw new IllegalArgumentException("The tag for file_detail_fragment is invalid. Received: " + tag);
               case 6:
                  if ("layout/files_fragment_0".equals(tag)) {
                     return new ListScreenBindingImpl(component, view);
                  }

                  throw new IllegalArgumentException("The tag for files_fragment is invalid. Received: " + tag);
               case 7:
                  if ("layout/fragment_select_branch_0".equals(tag)) {
                     return new AppBarStateListBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for fragment_select_branch is invalid. Received: " + tag);
               case 8:
                  if ("layout/initial_fragment_0".equals(tag)) {
                     return new WelcomeBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for initial_fragment is invalid. Received: " + tag);
               case 9:
                  if ("layout/item_branch_0".equals(tag)) {
                     return new BranchBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for item_branch is invalid. Received: " + tag);
               case 10:
                  if ("layout/item_file_0".equals(tag)) {
                     return new FileItemBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for item_file is invalid. Received: " + tag);
               case 11:
                  if ("layout/item_transaction_0".equals(tag)) {
                     return new TransactionDetailBinding3(component, view);
                  }

                  throw new IllegalArgumentException("The tag for item_transaction is invalid. Received: " + tag);
               case 12:
                  if ("layout/last_transactions_fragment_0".equals(tag)) {
                     return new TransactionListBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for last_transactions_fragment is invalid. Received: " + tag);
               case 13:
                  if ("layout/login_fragment_0".equals(tag)) {
                     return new LoginBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
               case 14:
                  if ("layout/main_activity_0".equals(tag)) {
                     return new NavHostBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
               case 15:
                  if ("layout/main_fragment_0".equals(tag)) {
                     return new DrawerMainBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
               case 16:
                  if ("layout/payment_fragment_0".equals(tag)) {
                     return new PaymentKeypadBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for payment_fragment is invalid. Received: " + tag);
               case 17:
                  if ("layout/scanner_fragment_0".equals(tag)) {
                     return new ScanLayoutBindingImpl(component, view);
                  }

                  throw new IllegalArgumentException("The tag for scanner_fragment is invalid. Received: " + tag);
               case 18:
                  if ("layout/splash_fragment_0".equals(tag)) {
                     return new ImageGridBindingImpl(component, view);
                  }

                  throw new IllegalArgumentException("The tag for splash_fragment is invalid. Received: " + tag);
               case 19:
                  if ("layout/take_photo_fragment_0".equals(tag)) {
                     return new CameraBinding2(component, view);
                  }

                  throw new IllegalArgumentException("The tag for take_photo_fragment is invalid. Received: " + tag);
               case 20:
                  if ("layout/transaction_detail_fragment_0".equals(tag)) {
                     return new TransactionDetailBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for transaction_detail_fragment is invalid. Received: " + tag);
               case 21:
                  if ("layout/transactions_fragment_0".equals(tag)) {
                     return new TransactionDetailBinding2(component, view);
                  }

                  throw new IllegalArgumentException("The tag for transactions_fragment is invalid. Received: " + tag);
               case 22:
                  if ("layout/validation_fragment_0".equals(tag)) {
                     return new ValidationBinding(component, view);
                  }

                  throw new IllegalArgumentException("The tag for validation_fragment is invalid. Received: " + tag);
               case 23:
                  if ("layout/view_connection_error_0".equals(tag)) {
                     // The constructors used for indexes 23 and 24 take an array of root views, so
                     // the single view is wrapped in a one-element array; the View[] overload
                     // below passes its whole array instead.
                     return new IntroBinding(component, new View[]{view});
                  }

                  throw new IllegalArgumentException("The tag for view_connection_error is invalid. Received: " + tag);
               case 24:
                  if ("layout/view_empty_data_0".equals(tag)) {
                     return new CardBinding(component, new View[]{view});
                  }

                  throw new IllegalArgumentException("The tag for view_empty_data is invalid. Received: " + tag);
               // Reached only if the table holds an index outside 1 to 24, which the static
               // initializer never puts.
               default:
                  return null;
            }
         }
      }
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // An empty array has no first view to read a tag from, so it returns null before the lookup.
      if (views.length == 0) {
         return null;
      }

      // Same lookup as in the single-view overload: an unmapped resource id gives 0 and falls to
      // the null in the else branch.
      int localizedLayoutId = layoutIds.get(layoutId);
      if (localizedLayoutId > 0) {
         // Only the first view's tag is checked; the rest of the array is passed to the binding
         // unchecked.
         Object tag = views[0].getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         // Only indexes 23 and 24 have array-taking bindings. Any other mapped layout returns null
         // here, so those layouts are bound only by the single-view overload.
         if (localizedLayoutId != 23) {
            if (localizedLayoutId != 24) {
               return null;
            }

            // Reached only for index 24, view_empty_data; a wrong tag throws instead of returning
            // null.
            if ("layout/view_empty_data_0".equals(tag)) {
               return new CardBinding(component, views);
            }

            throw new IllegalArgumentException("The tag for view_empty_data is invalid. Received: " + tag);
         }

         // Reached only for index 23, view_connection_error, after both index checks above fall
         // through.
         if ("layout/view_connection_error_0".equals(tag)) {
            return new IntroBinding(component, views);
         }

         throw new IllegalArgumentException("The tag for view_connection_error is invalid. Received: " + tag);
      } else {
         return null;
      }
   }
}
