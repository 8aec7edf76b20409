/*
 * Checks how MainActivity routes a session from splash to welcome, branch choice or main, and how
 * the session ends. The tests set up the stored login with logIn before launch, then read the
 * navigation destination and the preferences. Logout and an expired token are both checked by
 * assertLoggedOut, which needs the logged_in flag written as false and the merchant and branch
 * removed. They are also checked by assertRestartsOnWelcome, which relaunches from the restart
 * intent and expects the welcome screen.
 */
package com.syrivik.qbonos.session;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.AppTestCase;
import com.syrivik.qbonos.MainActivity;
import com.syrivik.qbonos.model.Branch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash routing, welcome, branch choice, logout and session expiry, from MainActivity. */
public class SessionTest extends AppTestCase {

    @Test
    public void splashRoutesByTheStoredLogin() {
        // The activity is built directly with nothing stored, so the splash must wait and then
        // route to welcome.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(Duration.ofMillis(800));
        // At 800 ms the splash is still shown and by 1000 ms welcome is shown, so the splash delay
        // lies between the two.
        assertEquals("logged out, still waiting", R.id.nav_splash, destination());
        idle(Duration.ofMillis(200));
        assertEquals(R.id.nav_initial, destination());

        // logIn(false) leads to branch choice and logIn(true) straight to main.
        logIn(false);
        launch();
        assertEquals(R.id.nav_select_branch, destination());

        logIn(true);
        launch();
        assertEquals(R.id.nav_main, destination());
    }

    @Test
    public void welcomeShowsTheVersionOpensSignUpAndLogin() {
        launch();
        assertTrue(screenTexts().toString(), screenTexts().contains("Version 1.5.1"));

        click(R.id.sign_up_button);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://merchants.example/#/auth/sign-up", browser.getDataString());

        click(R.id.login_button);
        assertEquals(R.id.nav_login, destination());
    }

    @Test
    public void signUpWithoutABrowserShowsAToast() {
        launch();
        // With activity checking on, Robolectric makes starting an intent that no activity
        // resolves throw, so the sign-up button's fallback toast is shown.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.sign_up_button);
        assertEquals(activity.getString(R.string.browser_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.nav_initial, destination());
    }

    @Test
    public void tappedBranchIsStoredAndMainOpens() {
        logIn(false);
        launch();
        RecyclerView list = view(R.id.branches_list);
        // Rows are created asynchronously after the branches load, so the test waits for both rows
        // before clicking.
        waitUntil("the branch rows", () -> list.getChildCount() == 2);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(
                java.util.Arrays.asList("Libraría Exemplo Centro", "Libraría Exemplo Norte")));

        // The second row is the branch with id 12, and tapping it must store it as JSON and open
        // main.
        list.getChildAt(1).performClick();
        idle(Duration.ofMillis(100));
        assertEquals(R.id.nav_main, destination());
        Branch stored = new Gson().fromJson(prefs().getString("branch", null), Branch.class);
        assertEquals(12, stored.getBranchId());
    }

    @Test
    public void logoutClearsTheLoginAndRestartsOnWelcome() {
        logIn(true);
        launch();
        NavigationView drawer = view(R.id.nav_view);
        // Runs the drawer's logout item directly, without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        idle(Duration.ofMillis(100));
        assertLoggedOut();
        assertRestartsOnWelcome(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void expiredTokenLogsOutAndRestartsOnWelcome() {
        logIn(true);
        // Revoked tokens make the first authorised request after launch fail, and the app must log
        // out by itself.
        server.revokeTokens();
        launch();
        waitUntil("the 401 logout", () -> !prefs().getBoolean("logged_in", true));
        assertLoggedOut();
        // This restart is read from the application's shadow, not the activity's, because that is
        // where the test finds it after the 401 logout.
        assertRestartsOnWelcome(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void assertLoggedOut() {
        // The default true means a missing logged_in key fails too: logout must write the flag as
        // false, not just remove it.
        assertFalse(prefs().getBoolean("logged_in", true));
        assertNull(prefs().getString("merchant", null));
        assertNull(prefs().getString("branch", null));
    }

    private void assertRestartsOnWelcome(Intent restart) {
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must clear the task, so the old screens cannot be reached with back.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Relaunching from the restart intent with the login cleared must land on welcome.
        relaunch(restart);
        assertEquals(R.id.nav_initial, destination());
        assertTrue(screenTexts().toString(), screenTexts().contains("Version 1.5.1"));
    }
}
