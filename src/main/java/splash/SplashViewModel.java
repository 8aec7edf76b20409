package splash;

import androidx.lifecycle.ViewModel;

/**
 * View model of the splash screen; the routing reads only the stored preferences.
 */
public final class SplashViewModel extends ViewModel {
}
