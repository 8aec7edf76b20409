/*
 * Handles each login state the fragment's repository publishes. On SUCCESS it saves the session
 * and starts a merchant load. That load's outcome is written back into the same oauth state
 * holder, so the login screen follows one state stream across both requests. Navigation happens
 * only after the merchant is saved.
 */
package auth;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.core.StateData;
import com.syrivik.qbonos.core.StateLiveData;
import com.syrivik.qbonos.model.OAuth;
import com.syrivik.qbonos.ui.login.LoginFragment;

import app.databinding.LoginBinding;
import app.payments.MerchantRepository;
import navigation.SafeNavigation;
import preferences.AuthPreferences;

/**
 * Reacts to the login request. SUCCESS stores the session ("oauth", "logged_in"), fetches the
 * merchant, stores it as "merchant" and goes on to branch choice. ERRORS shows the form again
 * with the first error's detail; FAILURE shows the connection error, whose button returns to the
 * form.
 */
public final class LoginResultObserver implements Observer<StateData<OAuth>> {
    public final AuthPreferences authPreferences;
    public final LoginFragment fragment;

    public LoginResultObserver(AuthPreferences authPreferences, LoginFragment fragment) {
        this.authPreferences = authPreferences;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(StateData<OAuth> state) {
        // A null state is what this class itself sets to clear the login state, so it is skipped.
        if (state == null) {
            return;
        }
        StateLiveData<OAuth> result = fragment.viewModel.repository.oauth;
        Gson gson = new Gson();
        switch (state.getStatus()) {
            case SUCCESS: {
                OAuth oauth = state.getData();
                authPreferences.getPreferences().edit()
                        .putString("oauth", gson.toJson(oauth))
                        .putBoolean("logged_in", true)
                        .apply();
                // The progress stays up while the merchant loads with the new session.
                result.setValue(new StateData<>(StateData.DataStatus.LOADING, null, null, null));
                // Each SUCCESS creates a new repository and a new observation tied to the view
                // lifecycle, so the callback stops with the fragment's view. A LOADING from the
                // merchant load matches no branch and leaves the LOADING set above in place.
                new MerchantRepository().loadMerchant(oauth.getMerchantId()).observe(fragment.getViewLifecycleOwner(), merchant -> {
                    if (merchant.getStatus() == StateData.DataStatus.SUCCESS) {
                        authPreferences.getPreferences().edit().putString("merchant", gson.toJson(merchant.getData())).apply();
                        // Clearing to null before navigating drops the LOADING state.
                        result.setValue(null);
                        SafeNavigation.navigate(NavHostFragment.findNavController(fragment), R.id.action_nav_login_to_nav_select_branch);
                    } else if (merchant.getStatus() == StateData.DataStatus.ERRORS) {
                        // Merchant errors and failures are republished in the login state's shape,
                        // with data left null, so they reach its observers like a failed login.
                        result.setValue(new StateData<>(StateData.DataStatus.ERRORS, null, merchant.getErrors(), null));
                    } else if (merchant.getStatus() == StateData.DataStatus.FAILURE) {
                        result.setValue(new StateData<>(StateData.DataStatus.FAILURE, null, null, merchant.getThrowable()));
                    }
                });
                break;
            }
            case ERRORS:
                // Both a null Errors and an empty list skip the toast, so get(0) never runs on an
                // empty list.
                if (state.getErrors() != null && !state.getErrors().getErrors().isEmpty()) {
                    Toast.makeText(fragment.requireContext(), state.getErrors().getErrors().get(0).getDetail(), Toast.LENGTH_LONG).show();
                }
                break;
            case FAILURE:
                ((LoginBinding) fragment.getBinding()).errorView.setOnClickListener(v -> result.setValue(null));
                break;
            default:
                break;
        }
    }
}
