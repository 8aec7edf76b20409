package viewmodel;

import androidx.lifecycle.ViewModel;

import app.payments.MerchantRepository;

/**
 * View model of the branch choice: repository.merchants holds the merchant loaded from the server,
 * whose status drives the list, progress and error views.
 */
public final class StateViewModel extends ViewModel {
    public final MerchantRepository repository = new MerchantRepository();
}
