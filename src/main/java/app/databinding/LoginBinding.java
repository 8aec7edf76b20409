/*
 * Connects a login form to a LoginViewModel in both directions. Text watchers push the typed email
 * and password into the view model's LiveData, while the oauth state, text and error LiveData
 * drive visibility, field text and field errors. Observed changes only set dirty bits and ask for
 * a rebind; executeBindings later snapshots and clears the bits and updates only the affected
 * views. Clicks validate the form and start the login request, open a password recovery page, or
 * go back. Every handler does nothing until setViewModel supplies a model.
 */
package app.databinding;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.Navigation;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.core.StateLiveData;
import com.syrivik.qbonos.core.view.ConnectionErrorView;
import com.syrivik.qbonos.model.LoginRequest;
import com.syrivik.qbonos.model.Role;

import adapters.BindingAdapters;
import callback.ClickHandler;
import login.LoginViewModel;
import app.payments.OAuthCallback;
import app.payments.OAuthRepository;

import java.util.regex.Pattern;

/**
 * Binds the login layout to a LoginViewModel. Pending work is kept as bits in mDirtyFlags: 0x1
 * state, 0x2 email, 0x4 email error, 0x8 password error, 0x10 password, 0x20 view model replaced,
 * 0x40 initial pass. A section of executeBindings() runs when its own bit, 0x20 or 0x40 is set.
 * For example, 0x61 = 0x40 | 0x20 | 0x1.
 */
public final class LoginBinding extends AbstractFormBinding implements ClickHandler.Listener {

    /**
     * mapBindings places the views with these ids, which carry no binding tag, in slots 11 to 14
     * of the bindings array.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.progressBar, 11);
        VIEW_IDS.put(R.id.textView42, 12);
        VIEW_IDS.put(R.id.appBarLayout, 13);
        VIEW_IDS.put(R.id.textView, 14);
    }

    public final ConnectionErrorView errorView;

    public final TextInputEditText passwordEdit;
    /**
     * Inverse half of the two-way password binding. The text watcher attached in the initial pass
     * calls it; it copies the edit's text into viewModel.password. The text is dropped while there
     * is no view model or the LiveData is null. Setting the value fires slot 4, so the same text
     * is later written back to the edit.
     */
    public InverseBindingListener passwordChangeCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(passwordEdit);
            LoginViewModel viewModel = LoginBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> password = viewModel.password;
                if (password != null) {
                    password.setValue(text);
                }
            }
        }
    };

    public final TextInputEditText emailEdit;
    /**
     * Same as the password callback, but for the email edit and viewModel.email, which is observed
     * in slot 1.
     */
    public InverseBindingListener emailChangeCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(emailEdit);
            LoginViewModel viewModel = LoginBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> email = viewModel.email;
                if (email != null) {
                    email.setValue(text);
                }
            }
        }
    };

    /**
     * The constructor overwrites this, so executeBindings() never sees -1.
     */
    public long mDirtyFlags = -1;

    /**
     * mapBindings walks the inflated root and returns 15 slots: tagged views by their tag index,
     * plus the VIEW_IDS views.
     */
    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, VIEW_IDS));
    }

    /**
     * Slots 1, 6 and 8 fill this class's own fields; the other slots go to the superclass, whose
     * parameter order must be kept.
     */
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[4], (ConstraintLayout) bindings[3],
                (ImageView) bindings[10], (ConstraintLayout) bindings[2], (TextInputLayout) bindings[7],
                (TextInputLayout) bindings[5], (TextView) bindings[9]);

        // Clearing each mapped view's tag removes the binding marker that mapBindings used to find
        // it.
        this.submitButton.setTag(null);
        this.formLayout.setTag(null);
        this.iconImage.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.errorView = (ConnectionErrorView) bindings[1];
        this.errorView.setTag(null);

        this.passwordEdit = (TextInputEditText) bindings[6];
        this.passwordEdit.setTag(null);

        this.emailEdit = (TextInputEditText) bindings[8];
        this.emailEdit.setTag(null);

        this.loadingLayout.setTag(null);
        this.emailLayout.setTag(null);
        this.passwordLayout.setTag(null);
        this.forgotPasswordText.setTag(null);

        // Storing this binding on the root lets the library return the existing binding for this
        // view instead of creating another one.
        root.setTag(R.id.dataBinding, this);

        // The number given to each handler selects the case that onClick runs for it.
        this.forgotListener = new ClickHandler(this, 2);
        this.backListener = new ClickHandler(this, 3);
        this.loginListener = new ClickHandler(this, 1);

        synchronized(this) {
            // Only the initial-pass bit is pending, so the next executeBindings() attaches listeners
            // and text watchers. The view-model bits come from setViewModel.
            mDirtyFlags = 0x40L;
        }

        // The first pass runs every section, because each section mask includes 0x40. With no
        // model yet, it registers null in all five slots.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelState((StateLiveData) object, fieldId);
            case 1:
                return onChangeViewModelEmail((MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelEmailError((MutableLiveData) object, fieldId);
            case 3:
                return onChangeViewModelPasswordError((MutableLiveData) object, fieldId);
            case 4:
                return onChangeViewModelPassword((MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 is registered with viewModel.repository.oauth in executeBindings, so repository state
     * changes land here.
     */
    private boolean onChangeViewModelState(StateLiveData xboundLiveData, int fieldId) {
        // LiveData changes arrive with fieldId 0. Any other id returns false, so no rebind is
        // scheduled.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelEmail(MutableLiveData<String> xboundLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelEmailError(MutableLiveData<Integer> xboundLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelPasswordError(MutableLiveData<Integer> xboundLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelPassword(MutableLiveData<String> xboundLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    @Override
    public final void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change that arrives during the pass
        // sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String viewModelEmail = null;
        Integer viewModelEmailError = null;
        String viewModelPassword = null;
        StateData.DataStatus viewModelStateStatus = null;
        Integer viewModelPasswordError = null;

        boolean viewModelStateLoading = false;
        boolean viewModelNull = false;
        boolean viewModelStateFailure = false;
        boolean formLayoutVisible = false;

        LoginViewModel viewModel = this.viewModel;
        StateData viewModelState = null;

        // 0x7f covers the seven stored bits. The derived bits 0x80 and 0x100 are added only to
        // this local copy.
        if ((dirtyFlags & 0x7fL) != 0) {
            // For example, a state change alone gives 0x01, which matches 0x61 but none of the
            // email or password masks, so only the state slot is re-read.
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData viewModelOauth;
                if (viewModel != null) {
                    viewModelOauth = viewModel.repository.oauth;
                } else {
                    viewModelOauth = null;
                }

                // Registering on every pass keeps slot 0 tied to the current model's repository; a
                // null argument drops the observer.
                updateLiveDataRegistration(0, viewModelOauth);

                if (viewModelOauth != null) {
                    viewModelState = (StateData) viewModelOauth.getValue();
                }

                if (viewModelState != null) {
                    viewModelStateStatus = viewModelState.getStatus();
                }

                // True when there is no state value at all, including when the view model or its
                // LiveData is missing.
                viewModelNull = viewModelState == null;

                // Records which rule decides formLayoutVisible below: 0x100 when there is no
                // state, 0x80 otherwise.
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // A null status leaves both the loading and failure flags false.
                if (viewModelStateStatus != null) {
                    viewModelStateLoading = viewModelStateStatus.equals(StateData.DataStatus.LOADING);
                    viewModelStateFailure = viewModelStateStatus.equals(StateData.DataStatus.FAILURE);
                }
            }

            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<String> viewModelEmailN = null;
                if (viewModel != null) {
                    viewModelEmailN = viewModel.email;
                }

                updateLiveDataRegistration(1, viewModelEmailN);

                if (viewModelEmailN != null) {
                    viewModelEmail = viewModelEmailN.getValue();
                }
            }

            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<Integer> viewModelEmailErrorN = null;
                if (viewModel != null) {
                    viewModelEmailErrorN = viewModel.emailError;
                }

                updateLiveDataRegistration(2, viewModelEmailErrorN);

                if (viewModelEmailErrorN != null) {
                    viewModelEmailError = viewModelEmailErrorN.getValue();
                }
            }

            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<Integer> viewModelPasswordErrorN = null;
                if (viewModel != null) {
                    viewModelPasswordErrorN = viewModel.passwordError;
                }

                updateLiveDataRegistration(3, viewModelPasswordErrorN);

                if (viewModelPasswordErrorN != null) {
                    viewModelPasswordError = viewModelPasswordErrorN.getValue();
                }
            }

            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<String> viewModelPasswordN = null;
                if (viewModel != null) {
                    viewModelPasswordN = viewModel.password;
                }

                updateLiveDataRegistration(4, viewModelPasswordN);

                if (viewModelPasswordN != null) {
                    viewModelPassword = viewModelPasswordN.getValue();
                }
            }
        }

        // When a state is present, the form shows only for ERRORS; LOADING, FAILURE or a null
        // status hide it. For example, LOADING gives form hidden, loadingLayout shown and
        // errorView hidden.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModelStateStatus != null) {
                formLayoutVisible = viewModelStateStatus.equals(StateData.DataStatus.ERRORS);
            }
        }

        if ((dirtyFlags & 0x61L) != 0) {
            if (viewModelNull) {
                // With no state value, the form shows. errorView and loadingLayout stay hidden,
                // since both flags are still false.
                formLayoutVisible = true;
            }
        }

        // Listeners and text watchers are attached on the initial binding pass only
        if ((dirtyFlags & 0x40L) != 0) {
            this.submitButton.setOnClickListener(loginListener);
            this.iconImage.setOnClickListener(backListener);

            // Attached once. On each edit, the watcher runs the inverse callback, which stores the
            // text in the view model.
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, passwordChangeCallback);
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, null, null, emailChangeCallback);

            this.forgotPasswordText.setOnClickListener(forgotListener);
        }

        if ((dirtyFlags & 0x61L) != 0) {
            // errorView follows FAILURE and loadingLayout follows LOADING. All three views update
            // together whenever the state bit, 0x20 or 0x40 is set.
            BindingAdapters.setVisible(this.formLayout, formLayoutVisible);
            BindingAdapters.setVisible(this.errorView, viewModelStateFailure);
            BindingAdapters.setVisible(this.loadingLayout, viewModelStateLoading);
        }

        if ((dirtyFlags & 0x70L) != 0) {
            // After the inverse callback sets 0x10, this writes back the text just typed.
            // TextViewBindingAdapter.setText skips text equal to what the view already shows, so
            // the round trip does not reset the cursor.
            TextViewBindingAdapter.setText(this.passwordEdit, viewModelPassword);
        }

        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.emailEdit, viewModelEmail);
        }

        if ((dirtyFlags & 0x64L) != 0) {
            // emailError holds a string resource id set by onClick, or null after a valid address.
            BindingAdapters.setError(this.emailLayout, viewModelEmailError);
        }

        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdapters.setError(this.passwordLayout, viewModelPasswordError);
        }
    }

    /**
     * Created once in the constructor and attached to their views in the initial pass.
     */
    public final ClickHandler loginListener;
    public final ClickHandler backListener;
    public final ClickHandler forgotListener;

    @Override
    public final void onClick(int id, View v) {
        switch(id) {
            case 1:
            {
                LoginViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Only an empty (not a missing) value counts as a missing required field
                    String email = viewModel.email.getValue();
                    boolean emailValid;
                    if (email != null && email.length() == 0) {
                        viewModel.emailError.setValue(R.string.required_field);
                        emailValid = false;
                    } else {
                        // A null email is tested as an empty string, so it fails the pattern and
                        // gets the invalid-address error rather than the required-field one.
                        Pattern pattern = Patterns.EMAIL_ADDRESS;
                        String currentEmail = viewModel.email.getValue();
                        if (pattern.matcher(currentEmail == null ? "" : currentEmail).matches()) {
                            viewModel.emailError.setValue(null);
                            emailValid = true;
                        } else {
                            viewModel.emailError.setValue(R.string.invalid_email_address);
                            emailValid = false;
                        }
                    }

                    // Both checks always run, so both fields can show errors at once. A null
                    // password passes this check and is sent as an empty string. For example, a
                    // well-formed email with an empty password sets only the password's
                    // required-field error and sends nothing.
                    boolean valid = false;
                    String password = viewModel.password.getValue();
                    if (password != null && password.length() == 0) {
                        viewModel.passwordError.setValue(R.string.required_field);
                    } else {
                        viewModel.passwordError.setValue(null);
                        valid = emailValid;
                    }

                    if (valid) {
                        // Hides the keyboard before sending; the step is skipped if no input
                        // manager is returned.
                        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        OAuthRepository repository = viewModel.repository;
                        String loginEmail = viewModel.email.getValue();
                        String loginPassword = viewModel.password.getValue();
                        LoginRequest request = new LoginRequest(loginEmail == null ? "" : loginEmail,
                                loginPassword != null ? loginPassword : "", Role.MERCHANT);
                        // repository.oauth is the LiveData observed in slot 0, so what is posted
                        // here reaches executeBindings through bit 0x1 and drives the loading,
                        // error and form views. The response goes to OAuthCallback with the same
                        // repository.
                        repository.oauth.postLoading();
                        repository.oauthService.login(request).enqueue(new OAuthCallback(repository));
                    }
                }
                break;
            }
            case 2:
            {
                LoginViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Opens the password recovery page in the browser
                    Context context = v.getContext();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://portal.example/#/auth/forgot"));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, R.string.browser_not_available, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 3:
            {
                LoginViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Pops the back stack of the navigation controller that owns this view.
                    Navigation.findNavController(v).popBackStack();
                }
                break;
            }
        }
    }

   @Override
   public final void invalidateAll() {
      // Replacing the bits with 0x40 is enough to redo everything, since every section mask
      // includes 0x40; the listeners are attached again as well.
      synchronized (this) {
         mDirtyFlags = 0x40L;
      }
      requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // 3 is the id of the layout's only variable.
      if (variableId == 3) {
         setViewModel((LoginViewModel) variable);
         return true;
      }
      return false;
   }
}
