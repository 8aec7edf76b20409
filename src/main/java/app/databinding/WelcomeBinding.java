/*
 * Binds a welcome screen, with login and sign-up buttons and a message text, to an AboutViewModel.
 * The constructor maps seven view slots, creates two ClickHandlers (id 1 for login, id 2 for
 * sign-up), sets bit 0x2 and requests a rebind, while setViewModel adds bit 0x1. executeBindings
 * copies and clears the bits, builds the version message only when a model is bound, attaches the
 * listeners only on 0x2 and writes the text on either bit. Clicks do nothing without a model:
 * login navigates through SafeNavigation, and sign-up opens the sign-up page in a browser.
 */
package app.databinding;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.navigation.Navigation;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.app.App;

import about.AboutViewModel;
import callback.ClickHandler;
import navigation.SafeNavigation;

public final class WelcomeBinding extends ButtonBarBinding implements ClickHandler.Listener {

    /**
     * The three image views in slots 4 to 6 are found by id only. Slot 0 is the root, slots 1 and
     * 2 the buttons and slot 3 the message text.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ClickHandler loginClickListener;
    public final ClickHandler signUpClickListener;

    /**
     * Bit 0x1 is set by setViewModel, and bit 0x2 by the constructor and invalidateAll. After
     * construction, every read and write of this field takes the lock.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.imageView5, 5);
        sViewsWithIds.put(R.id.imageView2, 6);
    }

    public WelcomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private WelcomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[1],
                (Button) bindings[2],
                (TextView) bindings[3]);
        ImageView imageView = (ImageView) bindings[4];
        ImageView imageView5 = (ImageView) bindings[5];
        ImageView imageView2 = (ImageView) bindings[6];
        this.loginButton.setTag(null);
        this.signUpButton.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);
        this.messageText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.loginClickListener = new ClickHandler(this, 1);
        this.signUpClickListener = new ClickHandler(this, 2);

        synchronized (this) {
            // Bit 0x2 makes the first pass attach both listeners and write the message. The
            // message is null at that point if no model has been set yet.
            this.mDirtyFlags = 2L;
        }

       this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String message = null;
        AboutViewModel viewModel = this.mViewModel;

        // The message is the version string resource immediately followed by the literal 1.5.1,
        // with no separator added. Without a model it stays null, so the text is cleared.
        if((dirtyFlags & 3) != 0 && (viewModel != null)){
            message = App.Companion.getInstance().getString(R.string.version);

            message = message + "1.5.1";
        }
        // Only 0x2 rewires the buttons, so a later setViewModel leaves the existing listeners in
        // place.
        if((dirtyFlags & 2) != 0){
            // Click listeners
            this.loginButton.setOnClickListener(this.loginClickListener);
            this.signUpButton.setOnClickListener(this.signUpClickListener);
        }
        if((dirtyFlags & 3) != 0){
            TextViewBindingAdapter.setText(this.messageText, message);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if(this.mDirtyFlags != 0L){
                return true;
            }
            return false;
        }
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId){
        switch (localFieldId){
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void setViewModel(AboutViewModel viewModel){
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(3);

        this.requestRebind();    }

    @Override
    public final void onClick(int id, View view){
        if(id == 1){
            AboutViewModel viewModel = this.mViewModel;
            if(viewModel != null){
                SafeNavigation.navigate(Navigation.findNavController(view), R.id.action_nav_initial_to_nav_login);
            }
        }else if(id == 2){
            AboutViewModel viewModel = this.mViewModel;
            if(viewModel != null){
                Context context = view.getContext();

                // If no app can handle the view intent, the ActivityNotFoundException is caught
                // and a long toast is shown instead.
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri uri = Uri.parse("https://merchants.example/#/auth/sign-up");

                    intent.setData(uri);

                    context.startActivity(intent);
                }catch(ActivityNotFoundException e){
                    Toast.makeText(context, R.string.browser_not_available, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

   @Override
   public final void invalidateAll() {
      // Resetting to 0x2 also satisfies the 0x3 text mask, so both the listeners and the message
      // are reapplied on the next pass.
      synchronized (this) {
         mDirtyFlags = 2L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // 3 is the id of the layout's only variable.
      if (variableId == 3) {
         setViewModel((AboutViewModel) variable);
         return true;
      }
      return false;
   }
}
