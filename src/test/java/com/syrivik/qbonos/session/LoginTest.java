/*
 * Checks the login screen reached from the welcome screen's login button: field validation, a
 * successful login against the fake API server, and each kind of failure. openLogin and submit run
 * in that order in every test. submit types into both fields and taps submit, and error reads a
 * field's TextInputLayout error. The two failure tests point the app at another server through the
 * "api.base.url" system property before launching. One uses a server that answers HTML, and the
 * other uses a port where nothing listens. Success is judged by the stored preferences: the
 * logged_in flag and the oauth and merchant JSON.
 */
package com.syrivik.qbonos.session;

import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.AppTestCase;
import com.syrivik.qbonos.model.Merchant;
import com.syrivik.qbonos.model.OAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import apiserver.ApiServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen reached from welcome: the form's rules, the request and its failures. */
public class LoginTest extends AppTestCase {

    /**
     * With no stored login the launch lands on welcome, and the asserted destination guards every
     * later step.
     */
    private void openLogin() {
        launch();
        click(R.id.login_button);
        assertEquals(R.id.nav_login, destination());
    }

    private void submit(String email, String password) {
        type(R.id.email_edit, email);
        type(R.id.password_edit, password);
        click(R.id.submit_button);
    }

    private CharSequence error(int layout) {
        // The error is null when the field has none; callers pass it through String.valueOf, so a
        // missing error compares as "null" and fails the equality.
        return ((TextInputLayout) view(layout)).getError();
    }

    @Test
    public void seededUserLogsInAndGoesOnToBranchChoice() {
        openLogin();
        submit(ApiServer.EMAIL, ApiServer.PASSWORD);
        waitUntil("branch choice", () -> destination() == R.id.nav_select_branch);

        // A login is kept as three preferences: the logged_in flag, the OAuth token and the
        // merchant, each stored as JSON and read back with Gson.
        assertTrue(prefs().getBoolean("logged_in", false));
        OAuth oauth = new Gson().fromJson(prefs().getString("oauth", null), OAuth.class);
        assertEquals(ApiServer.MERCHANT_ID, oauth.getMerchantId());
        assertFalse(oauth.getAccess_token().isEmpty());
        Merchant merchant = new Gson().fromJson(prefs().getString("merchant", null), Merchant.class);
        assertEquals("B12345678", merchant.getNif());
    }

    @Test
    public void formRequiresBothFieldsAndAValidEmail() {
        openLogin();
        // Submitting with both fields empty must flag both fields at once, not stop at the first.
        click(R.id.submit_button);
        assertEquals("This field is required", String.valueOf(error(R.id.email_layout)));
        assertEquals("This field is required", String.valueOf(error(R.id.password_layout)));

        // "merchant@" fails the e-mail format while the password is filled, so only the e-mail
        // error remains and the password error is cleared to null.
        submit("merchant@", ApiServer.PASSWORD);
        assertEquals("Invalid e-mail address", String.valueOf(error(R.id.email_layout)));
        assertNull(error(R.id.password_layout));
        // No request is sent on a format error: the form stays up, loading stays hidden and
        // nothing is stored.
        assertTrue(view(R.id.form_layout).isShown());
        assertFalse(view(R.id.loading_layout).isShown());
        assertFalse(prefs().getBoolean("logged_in", false));
    }

    @Test
    public void wrongPasswordShowsTheFormAgainWithTheError() {
        openLogin();
        submit(ApiServer.EMAIL, "wrong-password");
        // A rejected login comes back as a toast, and the screen returns to the form instead of
        // moving on.
        waitUntil("the error toast", () -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(view(R.id.form_layout).isShown());
        assertEquals(R.id.nav_login, destination());
        assertFalse(prefs().getBoolean("logged_in", false));
    }

    @Test
    public void unparseableErrorAnswerBecomesTheGenericError() throws Exception {
        try (MockWebServer broken = new MockWebServer()) {
            // A 500 answer with an HTML body cannot be read as the API's error JSON, so the app
            // must fall back to its generic "Illegal response from API" message.
            broken.enqueue(new MockResponse().setResponseCode(500).setBody("<html>down</html>"));
            System.setProperty("api.base.url", broken.url("/v1/").toString());
            openLogin();
            submit(ApiServer.EMAIL, ApiServer.PASSWORD);
            waitUntil("the generic error", () -> "Illegal response from API".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(view(R.id.form_layout).isShown());
        }
    }

    @Test
    public void connectionFailureShowsTheConnectionErrorViewUntilRetry() throws Exception {
        int port;
        // Binding to port 0 gets a free port, and closing the socket leaves nothing listening
        // there, so the login request fails to connect instead of getting an answer.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/v1/");
        openLogin();
        submit(ApiServer.EMAIL, ApiServer.PASSWORD);
        View errorView = view(R.id.error_view);
        waitUntil("the connection error", errorView::isShown);
        assertTrue(screenTexts().toString(), screenTexts().contains("Cannot connect to the server"));
        assertFalse(view(R.id.form_layout).isShown());

        // The error view's button retries; the form must come back and the error view must hide.
        errorView.findViewById(R.id.button).performClick();
        waitUntil("the form again", () -> view(R.id.form_layout).isShown());
        assertFalse(errorView.isShown());
    }

    @Test
    public void forgotPasswordOpensTheBrowserAndBackReturnsToWelcome() {
        openLogin();
        click(R.id.forgot_password);
        // Forgot password starts an ACTION_VIEW intent for the portal page and stays in the app.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://portal.example/#/auth/forgot", browser.getDataString());

        // The back icon returns to welcome (nav_initial), not to the splash.
        click(R.id.back_icon);
        assertEquals(R.id.nav_initial, destination());
    }
}
