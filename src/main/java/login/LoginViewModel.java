package login;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.payments.OAuthRepository;

/**
 * The login form: e-mail and password (empty until typed, so an untouched field counts as
 * missing), their error messages as string ids, and the repository the request goes through.
 */
public final class LoginViewModel extends ViewModel {
    public final MutableLiveData<String> email = new MutableLiveData<>("");
    public final MutableLiveData<String> password = new MutableLiveData<>("");
    public final MutableLiveData<Integer> emailError = new MutableLiveData<>();
    public final MutableLiveData<Integer> passwordError = new MutableLiveData<>();
    public final OAuthRepository repository = new OAuthRepository();
}
