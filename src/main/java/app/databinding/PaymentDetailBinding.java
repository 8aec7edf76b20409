/*
 * Binding for a payment result screen that shows one of four status layouts along with the
 * balance, card type and amount from a ConfirmViewModel. The constructor hands eleven mapped views
 * to ResultBinding, creates four click handlers and schedules a full rebind. executeBindings reads
 * the dirty bits to decide what to refresh: the card state LiveData (local field 0) drives layout
 * visibility, balance and type, and the amount LiveData (local field 1) drives the amount text,
 * while listeners are attached only on a full rebind. onFieldChange and setViewModel set those
 * bits, and onClick routes each click by source id to navigation or to the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.core.StateLiveData;
import com.syrivik.qbonos.model.Card;
import com.syrivik.qbonos.model.Type;

import java.util.Objects;

import adapters.BindingAdapters;
import callback.ClickHandler;
import kotlin.jvm.internal.Intrinsics;
import app.confirm.ConfirmViewModel;
import androidx.navigation.Navigation;
import androidx.databinding.adapters.TextViewBindingAdapter;
import navigation.SafeNavigation;

public final class PaymentDetailBinding extends ResultBinding implements ClickHandler.Listener {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Bit 1 is for the card LiveData, 2 for the amount LiveData, 4 for after setViewModel and 8 for
    * a full rebind. The constructor overwrites the -1 start with 8.
    */
   public long mDirtyFlags = -1L;
   /**
    * The handlers are final and created once in the constructor, so every executeBindings attaches
    * the same handler objects.
    */
   public final ClickHandler mCallback1;
   public final ClickHandler mCallback2;
   public final ClickHandler mCallback3;
   public final ClickHandler mCallback4;

   static {
      // Only views used by id are listed here, in slots 12 to 28; slots 0 to 11 hold the root and
      // the bound views.
      sViewsWithIds.put(R.id.title2, 12);
      sViewsWithIds.put(R.id.imageView11, 13);
      sViewsWithIds.put(R.id.image2, 14);
      sViewsWithIds.put(R.id.subtitle2, 15);
      sViewsWithIds.put(R.id.imageView82, 16);
      sViewsWithIds.put(R.id.textView142, 17);
      sViewsWithIds.put(R.id.imageView10, 18);
      sViewsWithIds.put(R.id.cardView2, 19);
      sViewsWithIds.put(R.id.imageView6, 20);
      sViewsWithIds.put(R.id.textView3, 21);
      sViewsWithIds.put(R.id.imageView7, 22);
      sViewsWithIds.put(R.id.textView14, 23);
      sViewsWithIds.put(R.id.textView16, 24);
      sViewsWithIds.put(R.id.textView17, 25);
      sViewsWithIds.put(R.id.progressBar2, 26);
      sViewsWithIds.put(R.id.textView12, 27);
      sViewsWithIds.put(R.id.textView13, 28);
   }

   public PaymentDetailBinding(DataBindingComponent bindingComponent, View root) {
      // 29 slots cover indices 0 through 28.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
   }

   private PaymentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The arguments follow ResultBinding's constructor order, not slot order: slot 10 is
      // doneButton, 5 is backButton, 2 is transactionsButton, and so on through slot 3 as
      // backText.
      super(bindingComponent, root, (Button) bindings[10], (Button) bindings[5], (Button) bindings[2], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[3]);
      Button doneButton = (Button) bindings[10];
      Button backButton = (Button) bindings[5];
      Button transactionsButton = (Button) bindings[2];
      CardView cardView2 = (CardView) bindings[19];
      ConstraintLayout errorsLayout = (ConstraintLayout) bindings[4];
      ConstraintLayout failureLayout = (ConstraintLayout) bindings[1];
      ImageView image2 = (ImageView) bindings[14];
      ImageView imageView10 = (ImageView) bindings[18];
      ImageView imageView11 = (ImageView) bindings[13];
      ImageView imageView6 = (ImageView) bindings[20];
      ImageView imageView7 = (ImageView) bindings[22];
      ImageView imageView82 = (ImageView) bindings[16];
      ConstraintLayout loadingLayout = (ConstraintLayout) bindings[11];
      ProgressBar progressBar2 = (ProgressBar) bindings[26];
      TextView subtitle2 = (TextView) bindings[15];
      ConstraintLayout successLayout = (ConstraintLayout) bindings[7];
      TextView textView12 = (TextView) bindings[27];
      TextView textView13 = (TextView) bindings[28];
      TextView textView14 = (TextView) bindings[23];
      TextView textView142 = (TextView) bindings[17];
      TextView balanceText = (TextView) bindings[8];
      TextView textView16 = (TextView) bindings[24];
      TextView textView17 = (TextView) bindings[25];
      TextView typeText = (TextView) bindings[9];
      TextView amountText = (TextView) bindings[6];
      TextView backText = (TextView) bindings[3];
      TextView textView3 = (TextView) bindings[21];
      TextView title2 = (TextView) bindings[12];
      // Clears each bound view's plain tag, which mapBindings used to find it.
      this.doneButton.setTag(null);
      this.backButton.setTag(null);
      this.transactionsButton.setTag(null);
      this.errorsLayout.setTag(null);
      this.failureLayout.setTag(null);
      this.loadingLayout.setTag(null);
      ((ConstraintLayout) bindings[0]).setTag(null);
      this.successLayout.setTag(null);
      this.balanceText.setTag(null);
      this.typeText.setTag(null);
      this.amountText.setTag(null);
      this.backText.setTag(null);
      // Stores this binding on the root view under the data-binding key.
      root.setTag(R.id.dataBinding, this);
      // These ids come back as sourceId in onClick. executeBindings attaches them: 1 to the
      // transactions button, 2 to the back text, 3 to backButton, 4 to doneButton.
      mCallback1 = new ClickHandler(this, 1);
      mCallback2 = new ClickHandler(this, 2);
      mCallback3 = new ClickHandler(this, 3);
      mCallback4 = new ClickHandler(this, 4);
      synchronized (this) {
         // 8 alone matches mask 0xd, mask 0xe and the listener check, so the first executeBindings
         // refreshes everything.
         mDirtyFlags = 8L;
      }
      requestRebind();
   }

   @Override
   public final void onClick(int sourceId, View view) {
      ConfirmViewModel model;
      switch (sourceId) {
      case 1:
         // Each case reads viewModel when the click happens, and a null model makes the click do
         // nothing.
         model = this.viewModel;
         if (model != null) {
            Objects.requireNonNull(model);
            Intrinsics.checkNotNullParameter(view, "view");
            // Case 1 navigates from the clicked view's NavController straight to the transactions
            // destination and does not call the model.
            SafeNavigation.navigate(Navigation.findNavController(view), R.id.action_nav_confirm_payment_to_nav_last_transactions);
         }
         break;
      case 2:
         model = this.viewModel;
         if (model != null) {
            // Cases 2, 3 and 4 make the same call and differ only in the view passed.
            model.onActionClick(view);
         }
         break;
      case 3:
         model = this.viewModel;
         if (model != null) {
            model.onActionClick(view);
         }
         break;
      case 4:
         model = this.viewModel;
         if (model != null) {
            model.onActionClick(view);
         }
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0L;
      }
      // The model is read once into a local, so every branch below uses the same instance.
      ConfirmViewModel model = viewModel;
      boolean isFailure;
      boolean isSuccess;
      int balance;
      String amount;
      Type type;
      boolean isLoading;
      boolean isErrors;
      // Whenever a branch does not run, its locals take defaults: false flags, zero balance, null
      // type and null amount. Each default is applied to views only under the same mask that
      // skipped it, so these defaults never overwrite what is shown.
      if ((0xfL & dirtyFlags) != 0L) {
         // 0xd combines bits 1, 4 and 8: a card change, a new view model or a full rebind.
         if ((dirtyFlags & 0xdL) != 0L) {
            LiveData cardLiveData;
            if (model != null) {
               cardLiveData = model.repository.cards;
            } else {
               cardLiveData = null;
            }
            // Registers local field 0 on the current model's cards LiveData, or drops the old one
            // when the model is null, so later card updates reach onFieldChange.
            updateLiveDataRegistration(0, cardLiveData);
            StateData cardState;
            if (cardLiveData != null) {
               cardState = (StateData) cardLiveData.getValue();
            } else {
               cardState = null;
            }
            StateData.DataStatus status;
            Card card;
            if (cardState != null) {
               status = cardState.getStatus();
               card = (Card) cardState.getData();
            } else {
               card = null;
               status = null;
            }
            // At most one of the four flags is true; for example, LOADING sets only isLoading. A
            // missing state or status makes all four false.
            if (status != null) {
               isLoading = status.equals(StateData.DataStatus.LOADING);
               isFailure = status.equals(StateData.DataStatus.FAILURE);
               isSuccess = status.equals(StateData.DataStatus.SUCCESS);
               isErrors = status.equals(StateData.DataStatus.ERRORS);
            } else {
               isSuccess = false;
               isErrors = false;
               isLoading = false;
               isFailure = false;
            }
            // Without card data the balance falls back to 0 and the type to null, even when a
            // status is present.
            if (card != null) {
               balance = card.getBalance();
               type = card.getType();
            } else {
               type = null;
               balance = 0;
            }
         } else {
            type = null;
            balance = 0;
            isLoading = false;
            isSuccess = false;
            isFailure = false;
            isErrors = false;
         }
         // 0xe combines bits 2, 4 and 8: an amount change, a new view model or a full rebind.
         if ((dirtyFlags & 0xeL) != 0L) {
            LiveData amountLiveData;
            if (model != null) {
               amountLiveData = model.amount;
            } else {
               amountLiveData = null;
            }
            updateLiveDataRegistration(1, amountLiveData);
            if (amountLiveData != null) {
               amount = (String) amountLiveData.getValue();
            } else {
               amount = null;
            }
         } else {
            amount = null;
         }
      } else {
         amount = null;
         isLoading = false;
         type = null;
         isErrors = false;
         isSuccess = false;
         balance = 0;
         isFailure = false;
      }
      // Listeners are attached only under bit 8, so setViewModel (bit 4) does not attach them
      // again; the handlers read viewModel at click time in any case.
      if ((dirtyFlags & 8L) != 0L) {
         doneButton.setOnClickListener(mCallback4);
         backButton.setOnClickListener(mCallback3);
         transactionsButton.setOnClickListener(mCallback1);
         backText.setOnClickListener(mCallback2);
      }
      // For example, a card update sets bit 1 alone, so this block runs and the amount block below
      // is skipped.
      if ((0xdL & dirtyFlags) != 0L) {
         BindingAdapters.setVisible(errorsLayout, isErrors);
         BindingAdapters.setVisible(failureLayout, isFailure);
         BindingAdapters.setVisible(loadingLayout, isLoading);
         BindingAdapters.setVisible(successLayout, isSuccess);
         BindingAdapters.setBalance(balanceText, balance);
         BindingAdapters.INSTANCE.setType(typeText, type);
      }
      if ((dirtyFlags & 0xeL) != 0L) {
         TextViewBindingAdapter.setText(amountText, amount);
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
      // Local field 1 is the amount LiveData and maps to bit 2; local field 0, handled below, is
      // the card state and maps to bit 1.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            return false;
         }
         androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
         // fieldId 0 stands for a change of all properties
         if (fieldId == 0) {
            synchronized (this) {
               mDirtyFlags |= 2L;
               changed = true;
            }
         }
         return changed;
      }
      StateLiveData data = (StateLiveData) object;
      if (fieldId == 0) {
         synchronized (this) {
            mDirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final void setViewModel(ConfirmViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         mDirtyFlags |= 4L;
      }
      // Besides setting bit 4, this notifies observers of this binding before scheduling the
      // rebind.
      notifyPropertyChanged(3);
      requestRebind();
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Resets the flags to 8 alone rather than OR-ing, since 8 already selects every refresh
         // in executeBindings.
         mDirtyFlags = 8L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
