package com.syrivik.qbonos.transactions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.AppTestCase;
import com.syrivik.qbonos.model.Transaction;

import org.robolectric.annotation.Config;

import java.time.Duration;


import static org.junit.Assert.fail;

/** The transactions screens as a logged-in merchant (first branch stored) reaches them, on a tall screen. */
@Config(qualifiers = "w411dp-h1600dp")
abstract class TransactionsTestCase extends AppTestCase {

    /** Main screen, drawer, Transactions; waits until the list shows the given number of rows. */
    protected RecyclerView openTransactions(int rows) {
        logIn(true);
        launch();
        openDrawerItem(R.id.nav_transactions);
        return listed(rows);
    }

    protected RecyclerView listed(int rows) {
        RecyclerView list = view(R.id.list);
        try {
            waitUntil(rows + " transactions listed", () -> list.isShown() && list.getChildCount() == rows);
        } catch (AssertionError e) {
            throw new AssertionError("list shown=" + list.isShown() + " rows laid out=" + list.getChildCount()
                    + "; screen: " + screenTexts(), e);
        }
        return list;
    }

    protected String text(int id) {
        return activity.getString(id);
    }

    /** Taps the list row that shows the given text. */
    protected void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                idle(Duration.ofMillis(100));
                return;
            }
        }
        fail("no row " + text + " in " + shownTexts(list));
    }

    /** The first shown fragment of the given class, searched through the nested hosts. */
    protected <T extends Fragment> T fragment(Class<T> type) {
        T found = find(((FragmentActivity) activity).getSupportFragmentManager(), type);
        if (found == null) {
            fail("no " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The server's transaction with the given description. */
    protected Transaction stored(String description) {
        return server.transactions().stream().filter(t -> description.equals(t.getDescription())).findFirst().get();
    }

    protected Transaction transactionArgument() {
        return new Gson().fromJson(nav().getCurrentBackStackEntry().getArguments().getString("TRANSACTION"),
                Transaction.class);
    }

    /** The next n requests whose path contains the given part answer 500 with an Errors body. */
    protected void failNext(int n, String pathPart) throws Exception {
        answerNext(n, pathPart, 500, "{\"errors\":[{\"code\":\"E0500\",\"title\":\"Server error\",\"detail\":\"Down\"}]}");
    }
}
