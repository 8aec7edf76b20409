package about;

import androidx.lifecycle.ViewModel;

/**
 * View model of the welcome screen; the binding only checks that it is set.
 */
public final class AboutViewModel extends ViewModel {
}
