/*
 * Drives a payment validation screen from a FormViewModel. Four LiveData values are observed in
 * registration slots 0 to 3 (labelError, label, validator.paymentValidation, scannedCode), and
 * each change sets the matching dirty bit from 0x1 to 0x8, so executeBindings refreshes only the
 * views that depend on it. The label is two-way: text typed into editText is written back through
 * editTextandroidTextAttrChanged, and label values are pushed into the field. The status of the
 * payment validation selects which of four layouts is visible and feeds three amount views. Clicks
 * come back to onClick by id, and id 1 checks the label and, if it passes, navigates on with a
 * JSON PaymentRequest.
 */
package app.databinding;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.core.StateLiveData;
import com.syrivik.qbonos.model.PaymentRequest;
import com.syrivik.qbonos.model.PaymentValidation;

import adapters.BindingAdapters;
import callback.ClickHandler;
import navigation.SafeNavigation;
import validation.FormViewModel;

public final class ValidationBinding extends DetailFormBaseBinding implements ClickHandler.Listener {
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    // Slots 16 to 32 hold views found by id that get no field here; slots 0 to 15 are the root and
    // the views handed on in the constructor.
    VIEW_ID_MAP.put(R.id.imageView6, 16);
    VIEW_ID_MAP.put(R.id.textView3, 17);
    VIEW_ID_MAP.put(R.id.imageView7, 18);
    VIEW_ID_MAP.put(R.id.textView7, 19);
    VIEW_ID_MAP.put(R.id.textView8, 20);
    VIEW_ID_MAP.put(R.id.textView43, 21);
    VIEW_ID_MAP.put(R.id.guideline4, 22);
    VIEW_ID_MAP.put(R.id.title2, 23);
    VIEW_ID_MAP.put(R.id.imageView11, 24);
    VIEW_ID_MAP.put(R.id.image2, 25);
    VIEW_ID_MAP.put(R.id.subtitle2, 26);
    VIEW_ID_MAP.put(R.id.imageView82, 27);
    VIEW_ID_MAP.put(R.id.textView142, 28);
    VIEW_ID_MAP.put(R.id.imageView10, 29);
    VIEW_ID_MAP.put(R.id.progressBar2, 30);
    VIEW_ID_MAP.put(R.id.textView12, 31);
    VIEW_ID_MAP.put(R.id.textView13, 32);
  }

  public final TextInputEditText editText;

  public final ClickHandler clickListener4;

  public final ClickHandler clickListener5;

  public final ClickHandler clickListener1;

  public final ClickHandler clickListener3;

  public final ClickHandler clickListener2;

  /**
   * Runs when the user edits editText. It reads the text and stores it in label only when both the
   * view model and its label are non-null. That change comes back through slot 1 and the setText
   * call in executeBindings, which ignores text equal to what is shown, so the loop ends there.
   */
  public InverseBindingListener editTextandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public final void onChange() {
      // Inverse of viewModel.label
      //         is androidContent = com.google.android.material.textfield.TextInputEditText.getText()
      String androidContent = TextViewBindingAdapter.getTextString(editText);
      // viewModel.label != null
      boolean viewModelLabelJavaLangObjectNull = false;
      // viewModel
      FormViewModel viewModel = ValidationBinding.this.viewModel;
      // viewModel.label
      MutableLiveData<String> viewModelLabel = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      // viewModel.label = androidContent
      if (viewModel != null) {
        viewModelJavaLangObjectNull = true;
      }
      if (viewModelJavaLangObjectNull) {
        viewModelLabel = viewModel.label;
        // viewModel.label != null
        viewModelLabelJavaLangObjectNull = (viewModelLabel) != (null);
        if (viewModelLabelJavaLangObjectNull) {
          // LiveData.setValue must run on the main thread, which holds here because text change
          // callbacks fire there.
          viewModelLabel.setValue(androidContent);
        }
      }
    }
  };

  /**
   * Dirty bits: 0x1 labelError, 0x2 label, 0x4 validator.paymentValidation, 0x8 scannedCode, 0x10
   * viewModel, 0x20 listener setup. The constructor overwrites the starting -1.
   */
  public long dirtyFlags = -1L;

  public ValidationBinding(DataBindingComponent bindingComponent, View root) {
    // 33 is the slot count, one more than the highest mapped slot, 32.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, null, VIEW_ID_MAP));
  }

  private ValidationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (Button) bindings[2], (Button) bindings[13], (Button) bindings[10],
        (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[15],
        (ConstraintLayout) bindings[1], (TextInputLayout) bindings[6], (TextView) bindings[4],
        (TextView) bindings[5], (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[8],
        (TextView) bindings[3]);
    // Clearing each view's tag removes the binding tag that mapBindings used to find it.
    this.confirmButton.setTag(null);
    this.backButton.setTag(null);
    this.closeButton.setTag(null);
    this.errorsLayout.setTag(null);
    this.failureLayout.setTag(null);
    this.loadingLayout.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.editText = (TextInputEditText) bindings[7];
    this.editText.setTag(null);
    this.successLayout.setTag(null);
    this.inputLayout.setTag(null);
    this.bonusView.setTag(null);
    this.backView.setTag(null);
    this.scannedCodeView.setTag(null);
    this.errorsBackView.setTag(null);
    this.toPayView.setTag(null);
    this.totalAmountView.setTag(null);
    // The root's tag lets the binding be looked up from the root view.
    root.setTag(R.id.dataBinding, this);
    // Each id must match a case in onClick. The id-to-view mapping is only fixed where
    // executeBindings() attaches the listeners.
    this.clickListener4 = new ClickHandler(this, 4);
    this.clickListener5 = new ClickHandler(this, 5);
    this.clickListener1 = new ClickHandler(this, 1);
    this.clickListener3 = new ClickHandler(this, 3);
    this.clickListener2 = new ClickHandler(this, 2);
    synchronized(this) {
        // Only the setup bit is pending. It belongs to every mask in executeBindings(), so the
        // first pass also reads every property, all null until a view model is set.
        dirtyFlags = 0x20L;
    }
    // Schedules the first executeBindings pass.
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
  public final void setViewModel(FormViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x10 is in all four read masks (0x31, 0x32, 0x34, 0x38) but not in 0x20. A new model
      // therefore re-reads and re-registers every LiveData without reattaching the listeners.
      dirtyFlags |= 0x10L;
    }
    // 3 is the variable id used for this notification.
    notifyPropertyChanged(3);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so these
    // four cases must stay in step with those slots. Returning true makes the base class request a
    // rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLabelError((MutableLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelLabel((MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelValidatorPaymentValidation((StateLiveData) object, fieldId);
      case 3 :
        return onChangeViewModelScannedCode((MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLabelError(MutableLiveData<java.lang.Integer> ViewModelLabelError, int fieldId) {
    // For a LiveData the field id is 0, meaning the whole value changed.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLabel(MutableLiveData<java.lang.String> ViewModelLabel, int fieldId) {
    // Same pattern: slot 1 sets bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelValidatorPaymentValidation(StateLiveData ViewModelValidatorPaymentValidation, int fieldId) {
    // Slot 2 sets bit 0x4, which rereads the validation state and the amounts.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelScannedCode(MutableLiveData<java.lang.String> ViewModelScannedCode, int fieldId) {
    // Slot 3 sets bit 0x8, which only refreshes scannedCodeView.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }


  @Override
  public final void executeBindings() {
    // Copy and clear under the lock; LiveData changes during the pass set new bits for the next
    // pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.Integer viewModelLabelErrorGetValue = null;
    java.lang.String viewModelLabelGetValue = null;
    MutableLiveData<java.lang.String> viewModelLabel = null;
    MutableLiveData<java.lang.Integer> viewModelLabelError = null;
    boolean viewModelValidatorPaymentValidationDataStatusErrors = false;
    boolean viewModelValidatorPaymentValidationDataStatusFailure = false;
    StateData viewModelValidatorPaymentValidation = null;
    int viewModelValidatorPaymentValidationDataBonusToApply = 0;
    boolean viewModelValidatorPaymentValidationDataStatusSuccess = false;
    StateData.DataStatus viewModelValidatorPaymentValidationStatus = null;
    int viewModelValidatorPaymentValidationDataAmount = 0;
    MutableLiveData<java.lang.String> viewModelScannedCode = null;
    int viewModelValidatorPaymentValidationDataAmountViewModelValidatorPaymentValidationDataBonusToApply = 0;
    boolean viewModelValidatorPaymentValidationDataStatusLoading = false;
    StateLiveData viewModelValidatorPaymentValidationLiveData = null;
    PaymentValidation viewModelValidatorPaymentValidationData = null;
    FormViewModel viewModel = this.viewModel;
    java.lang.String viewModelScannedCodeGetValue = null;

    // 0x3f covers every bit, so a pass with no flags touches nothing below.
    if ((dirtyFlags & 0x3fL) != 0) {



        // 0x31 is labelError, the view model and setup.
        if ((dirtyFlags & 0x31L) != 0) {

            if (viewModel != null) {
                // read viewModel.labelError
                viewModelLabelError = viewModel.labelError;
            }
            // Registering moves observation to the current LiveData. With null the slot stops
            // observing, so an old view model's LiveData no longer triggers rebinds.
            updateLiveDataRegistration(0, viewModelLabelError);
    
            if (viewModelLabelError != null) {
                // read viewModel.labelError.getValue()
                viewModelLabelErrorGetValue = viewModelLabelError.getValue();
            }
        }
        // 0x32 is label, the view model and setup.
        if ((dirtyFlags & 0x32L) != 0) {

            if (viewModel != null) {
                // read viewModel.label
                viewModelLabel = viewModel.label;
            }
            updateLiveDataRegistration(1, viewModelLabel);
    
            if (viewModelLabel != null) {
                // read viewModel.label.getValue()
                viewModelLabelGetValue = viewModelLabel.getValue();
            }
        }
        // 0x34 covers the payment validation state, the view model and setup.
        if ((dirtyFlags & 0x34L) != 0) {

            if (viewModel != null) {
                // read viewModel.validator.paymentValidation
                viewModelValidatorPaymentValidationLiveData = viewModel.validator.paymentValidation;
            }
            updateLiveDataRegistration(2, viewModelValidatorPaymentValidationLiveData);


            // The LiveData value is cast to StateData, and it may be null before any result is
            // posted.
            if (viewModelValidatorPaymentValidationLiveData != null) {
                // read viewModel.validator.paymentValidation.getValue()
                viewModelValidatorPaymentValidation = (StateData) viewModelValidatorPaymentValidationLiveData.getValue();
            }


            // With no state, status and data stay null, so all four layouts get false and every
            // amount is 0.
            if (viewModelValidatorPaymentValidation != null) {
                // read viewModel.validator.paymentValidation.getValue().getStatus()
                viewModelValidatorPaymentValidationStatus = viewModelValidatorPaymentValidation.getStatus();
                // read viewModel.validator.paymentValidation.getValue().getData()
                viewModelValidatorPaymentValidationData = (PaymentValidation) viewModelValidatorPaymentValidation.getData();
            }


            // A status equals at most one constant, so at most one of the four layouts is made
            // visible.
            if (viewModelValidatorPaymentValidationStatus != null) {
                // read viewModel.validator.paymentValidation.getValue().getStatus().ERRORS
                viewModelValidatorPaymentValidationDataStatusErrors = viewModelValidatorPaymentValidationStatus.equals(StateData.DataStatus.ERRORS);
                // read viewModel.validator.paymentValidation.getValue().getStatus().FAILURE
                viewModelValidatorPaymentValidationDataStatusFailure = viewModelValidatorPaymentValidationStatus.equals(StateData.DataStatus.FAILURE);
                // read viewModel.validator.paymentValidation.getValue().getStatus().SUCCESS
                viewModelValidatorPaymentValidationDataStatusSuccess = viewModelValidatorPaymentValidationStatus.equals(StateData.DataStatus.SUCCESS);
                // read viewModel.validator.paymentValidation.getValue().getStatus().LOADING
                viewModelValidatorPaymentValidationDataStatusLoading = viewModelValidatorPaymentValidationStatus.equals(StateData.DataStatus.LOADING);
            }


            // For example, amount 2000 and bonusToApply 500 give 500 for bonusView, 1500 for
            // toPayView and 2000 for totalAmountView. With no data, all three are 0.
            if (viewModelValidatorPaymentValidationData != null) {
                // read viewModel.validator.paymentValidation.getValue().getData().bonusToApply
                viewModelValidatorPaymentValidationDataBonusToApply = viewModelValidatorPaymentValidationData.getBonusToApply();
                // read viewModel.validator.paymentValidation.getValue().getData().amount
                viewModelValidatorPaymentValidationDataAmount = viewModelValidatorPaymentValidationData.getAmount();
            }
                // read viewModel.validator.paymentValidation.getValue().getData().amount - viewModel.validator.paymentValidation.getValue().getData().bonusToApply
                viewModelValidatorPaymentValidationDataAmountViewModelValidatorPaymentValidationDataBonusToApply = (viewModelValidatorPaymentValidationDataAmount) - (viewModelValidatorPaymentValidationDataBonusToApply);
        }
        // 0x38 is scannedCode, the view model and setup.
        if ((dirtyFlags & 0x38L) != 0) {

            if (viewModel != null) {
                // read viewModel.scannedCode
                viewModelScannedCode = viewModel.scannedCode;
            }
            updateLiveDataRegistration(3, viewModelScannedCode);


            if (viewModelScannedCode != null) {
                // read viewModel.scannedCode.getValue()
                viewModelScannedCodeGetValue = viewModelScannedCode.getValue();
            }
        }
    }
    // Only the setup bit reaches here, so listeners are attached once and not replaced when the
    // view model changes.
    if ((dirtyFlags & 0x20L) != 0) {

        // Id mapping: 1 confirmButton, 5 backButton, 3 closeButton, 2 backView, 4 errorsBackView.
        this.confirmButton.setOnClickListener(this.clickListener1);
        this.backButton.setOnClickListener(this.clickListener5);
        this.closeButton.setOnClickListener(this.clickListener3);
        // The before, on and after callbacks are null; only the inverse listener is given, and the
        // adapter calls it on each text change.
        TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.editTextandroidTextAttrChanged);
        this.backView.setOnClickListener(this.clickListener2);
        this.errorsBackView.setOnClickListener(this.clickListener4);
    }
    // Visibility and amounts update together on any change to the validation state.
    if ((dirtyFlags & 0x34L) != 0) {

        BindingAdapters.setVisible(this.errorsLayout, viewModelValidatorPaymentValidationDataStatusErrors);
        BindingAdapters.setVisible(this.failureLayout, viewModelValidatorPaymentValidationDataStatusFailure);
        BindingAdapters.setVisible(this.loadingLayout, viewModelValidatorPaymentValidationDataStatusLoading);
        BindingAdapters.setVisible(this.successLayout, viewModelValidatorPaymentValidationDataStatusSuccess);
        // bonusView shows the bonus, toPayView amount minus bonus, and totalAmountView the full
        // amount.
        BindingAdapters.setAmount(this.bonusView, viewModelValidatorPaymentValidationDataBonusToApply);
        // toPayView uses the difference computed above, not a value taken from the data.
        BindingAdapters.setAmount(this.toPayView, viewModelValidatorPaymentValidationDataAmountViewModelValidatorPaymentValidationDataBonusToApply);
        BindingAdapters.setAmount(this.totalAmountView, viewModelValidatorPaymentValidationDataAmount);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        // an input with an error takes the focus
        if (viewModelLabelErrorGetValue != null) {
            // Making the field focusable in touch mode first lets requestFocus move focus to it
            // while the device is in touch mode.
            this.editText.setFocusableInTouchMode(true);
            this.editText.requestFocus();
        }
        BindingAdapters.setError(this.inputLayout, viewModelLabelErrorGetValue);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        // setText skips text equal to what is shown, so the label the user just typed does not
        // loop back through the watcher.
        TextViewBindingAdapter.setText(this.editText, viewModelLabelGetValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        // Runs on a scannedCode change, a new model or setup.
        TextViewBindingAdapter.setText(this.scannedCodeView, viewModelScannedCodeGetValue);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    FormViewModel viewModel = null;



    // These ids match the ClickHandler ids created in the constructor.
    switch(sourceId) {
        // Confirm: each tap first runs the blank check and writes labelError, which rebinds the
        // input through slot 0.
        case 1: {
            // viewModel
            viewModel = this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // the label must not be blank before the payment is confirmed
                boolean labelValid = false;
                // A null label, or one that
                // fails the check gets R.string.required_field and blocks navigation.
                if (viewModel.label.getValue() != null) {
                    CharSequence label = viewModel.label.getValue();
                    // For example, "   " is blank and sets the error, while "Rent" clears the
                    // error and sets labelValid.
                    if (label == null || kotlin.text.StringsKt.isBlank(label)) {
                        viewModel.labelError.setValue(R.string.required_field);
                    } else {
                        viewModel.labelError.setValue(null);
                        labelValid = true;
                    }
                } else {
                    viewModel.labelError.setValue(R.string.required_field);
                }
                if (labelValid) {
                    // Requires validator.paymentValidation to hold a StateData whose data is a
                    // PaymentValidation. The calls here have no null checks.
                    StateData<PaymentValidation> state = viewModel.validator.paymentValidation.getValue();
                    PaymentValidation data = state.getData();
                    // The request carries the full amount from the validation data, not the amount
                    // minus bonus shown in toPayView.
                    int amount = data.getAmount();
                    String qrCode = viewModel.qrCode;
                    String paymentLabel = viewModel.label.getValue();
                    // branchId is an Integer and may be passed on as null.
                    Integer branchId = viewModel.branchId;
                    PaymentRequest request = new PaymentRequest(amount, qrCode, paymentLabel, branchId);
                    Bundle bundle = new Bundle();
                    // Gson turns the request into JSON under the key PAYMENT_REQUEST; the
                    // destination must read that key and parse the same type.
                    String json = new com.google.gson.Gson().toJson(request);
                    bundle.putString("PAYMENT_REQUEST", json);
                    // The nav controller is found from the clicked view, so that view must sit
                    // inside a navigation host.
                    SafeNavigation.navigate(androidx.navigation.Navigation.findNavController(callbackArg_0), R.id.action_nav_validation_to_nav_confirm_payment, bundle);
                }
            }
        }
        break;
        // Ids 4, 5 and 2 each pass the clicked view to onBackClicked, so errorsBackView,
        // backButton and backView behave alike.
        case 4: {
            // viewModel
            viewModel = this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onBackClicked(callbackArg_0);
            }
        }
        break;
        case 5: {
            // viewModel
            viewModel = this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onBackClicked(callbackArg_0);
            }
        }
        break;
        // Close is the only action that takes no view.
        case 3: {
            // viewModel
            viewModel = this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onCloseClicked();
            }
        }
        break;
        case 2: {
            // viewModel
            viewModel = this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.onBackClicked(callbackArg_0);
            }
        }
        break;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Resets to the setup bit, which lies in every mask, so the next pass rereads everything and
      // reattaches the listeners.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, including 3, so the view model is set only through setViewModel.
    return false;
  }
}
