package navigation;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

/**
 * Safe navigation: an action is followed only when the current destination (or its graph)
 * defines it, so a repeated tap or a stale screen does not throw.
 */
public final class SafeNavigation {

    private SafeNavigation() {
    }

    public static void navigate(NavController navController, int actionId) {
        navigate(navController, actionId, null);
    }

    public static void navigate(NavController navController, int actionId, Bundle args) {
        NavDestination current = navController.getCurrentDestination();
        if (current != null && current.getAction(actionId) != null) {
            navController.navigate(actionId, args);
        }
    }
}
