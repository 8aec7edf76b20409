package com.syrivik.qbonos;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.syrivik.bono_xunta_cultura.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from MainActivity against the stubs/ API server on localhost, as the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;
    protected Activity activity;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        System.setProperty("api.base.url", server.start());
    }

    /**
     * Material's SnackbarManager outlives a test (Robolectric resets Android's state, not the
     * library's): a snackbar left current by the last test would queue this test's snackbars, which
     * the manager holds only weakly, so a collection in between loses them.
     */
    @Before
    public void freshSnackbarManager() throws Exception {
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The next n requests whose "METHOD path" contains the given part get this answer instead of the server's. */
    protected void answerNext(int n, String requestPart, int code, String body) throws Exception {
        Field field = ApiServer.class.getDeclaredField("server");
        field.setAccessible(true);
        MockWebServer web = (MockWebServer) field.get(server);
        Dispatcher real = web.getDispatcher();
        AtomicInteger left = new AtomicInteger(n);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if ((request.getMethod() + " " + request.getPath()).contains(requestPart) && left.getAndDecrement() > 0) {
                    return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
                }
                return real.dispatch(request);
            }
        });
    }

    protected SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("WORKARDS", Context.MODE_PRIVATE);
    }

    /** Stores a session as the login screen does, with the first branch when withBranch is set. */
    protected void logIn(boolean withBranch) {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = prefs().edit()
                .putBoolean("logged_in", true)
                .putString("oauth", gson.toJson(server.issueSession()))
                .putString("merchant", gson.toJson(server.merchant()));
        if (withBranch) {
            editor.putString("branch", gson.toJson(server.merchant().getBranches().get(0)));
        }
        editor.commit();
    }

    /** Starts MainActivity and waits out the splash. */
    protected Activity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(Duration.ofMillis(1000));
        return activity;
    }

    protected NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    protected int destination() {
        return nav().getCurrentDestination().getId();
    }

    /** Lets the main looper's clock run for the given time. */
    protected static void idle(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds, waiting for the server's answers. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            idle(Duration.ofMillis(10));
        }
        fail("timed out waiting for " + what);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        return (T) view;
    }

    protected void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views (buttons included), in screen order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    protected List<String> screenTexts() {
        return shownTexts(activity.getWindow().getDecorView());
    }

    /** Types into a text field as the keyboard would. */
    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity with the given intent (as a restart does) and waits out the splash. */
    protected Activity relaunch(android.content.Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(Duration.ofMillis(1000));
        return activity;
    }

    /** Taps the first shown view whose text reads the given one (for views without an id). */
    protected void tap(String text) {
        View found = shownView(activity.getWindow().getDecorView(), v -> v instanceof TextView
                && text.equals(String.valueOf(((TextView) v).getText())));
        if (found == null) {
            fail("nothing shown reads \"" + text + "\" in " + screenTexts());
        }
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view (depth first) that matches. */
    protected static View shownView(View view, java.util.function.Predicate<View> matches) {
        if (!view.isShown() || matches.test(view)) {
            return view.isShown() ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownView(((ViewGroup) view).getChildAt(i), matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks an item of the main screen's drawer menu, as a tap on it does. */
    protected void openDrawerItem(int itemId) {
        com.google.android.material.navigation.NavigationView drawer = view(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
