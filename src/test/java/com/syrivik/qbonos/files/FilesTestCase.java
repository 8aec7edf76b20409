/*
 * Helpers for tests on the files screen: openFiles logs in with a branch, launches the app, opens
 * Files from the drawer and waits until the list shows the wanted row count. The other helpers tap
 * list rows or the add-file button by their shown text and fetch the fragment and arguments of the
 * current destination. One more downloads whatever the server serves at a URL.
 */
package com.syrivik.qbonos.files;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.AppTestCase;
import com.syrivik.qbonos.model.TempFile;

import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.fail;

/** The files screen as a logged-in merchant reaches it: main screen, drawer, Files. */
abstract class FilesTestCase extends AppTestCase {

    protected RecyclerView openFiles(int rows) {
        logIn(true);
        launch();
        openDrawerItem(R.id.nav_files);
        RecyclerView list = view(R.id.list);
        // getChildCount counts the RecyclerView's laid-out rows, so the wait ends once exactly
        // that many are on screen.
        waitUntil(rows + " files listed", () -> list.isShown() && list.getChildCount() == rows);
        return list;
    }

    protected String text(int id) {
        return activity.getString(id);
    }

    /** Taps the list row that shows the given text. */
    protected void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shownTexts(row).contains(text)) {
                // The click goes to the row's file_card view, not to the row itself.
                row.findViewById(R.id.file_card).performClick();
                idle(java.time.Duration.ofMillis(100));
                return;
            }
        }
        // Fails naming the wanted row and listing the texts the list shows.
        fail("no row " + text + " in " + shownTexts(list));
    }

    /** Opens the source dialog and taps the given row. */
    protected void addFileFrom(int sourceRow) {
        openSourceDialog().findViewById(sourceRow).performClick();
        idle(java.time.Duration.ofMillis(300));
    }

    /** Taps the add-file button (the extended FAB, or the empty view's button); returns the source dialog. */
    protected Dialog openSourceDialog() {
        View button = find(activity.getWindow().getDecorView(), text(R.string.add_file));
        if (button == null) {
            fail("no add-file button in " + screenTexts());
        }
        button.performClick();
        idle(java.time.Duration.ofMillis(300));
        // The dialog the add-file button opened is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            fail("no source dialog");
        }
        return dialog;
    }

    /**
     * Depth-first search from the given view that tests a parent before its children. A clickable
     * container whose shown texts contain the label is returned rather than its inner text view,
     * and null comes back when nothing matches.
     */
    private static View find(View view, String text) {
        if (view.isShown() && view.isClickable() && shownTexts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment shown by the activity's nav host. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T shownFragment() {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary navigation fragment belongs to the current destination.
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected TempFile tempFileArgument() {
        // The add-file destination's TEMP_FILE argument holds the TempFile as JSON.
        return new Gson().fromJson(nav().getCurrentBackStackEntry().getArguments().getString("TEMP_FILE"), TempFile.class);
    }

    /** The bytes the server serves at an uploaded file's URL. */
    protected static byte[] served(String url) throws Exception {
        // A blocking GET whose response body is returned whole as bytes.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }
}
