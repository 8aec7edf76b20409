/*
 * Checks the last-transactions screen opened straight from main: a failed first load shows the
 * error view with the screen title, and retry lists every transaction of the merchant. A tapped
 * row opens that transaction's detail, and the back image returns to main. openLast navigates by
 * destination id and lets 100 ms pass before the tests use the screen.
 */
package com.syrivik.qbonos.transactions;

import androidx.recyclerview.widget.RecyclerView;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.ui.transactions.LastTransactionsFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Last transactions, as the charge screen opens it: all the merchant's transactions, retry, a row to its detail. */
public class LastTransactionsTest extends TransactionsTestCase {

    /** Opens last transactions from main, as the activity graph allows. */
    private void openLast() {
        nav().navigate(R.id.nav_last_transactions);
        idle(java.time.Duration.ofMillis(100));
        assertEquals(R.id.nav_last_transactions, destination());
    }

    @Test
    public void failedLoadRetriedListsEveryTransactionAndARowOpensItsDetail() throws Exception {
        logIn(true);
        launch();
        // Only the first request whose path contains "/transactions" answers 500, so the load
        // after retry succeeds.
        failNext(1, "/transactions");
        openLast();
        waitUntil("error view", () -> screenTexts().contains(text(R.string.connection_error)));
        assertTrue(screenTexts().contains(text(R.string.last_transactions)));

        fragment(LastTransactionsFragment.class).binding.retryButton.performClick();
        // Four rows, against the three in the branch's transactions list, because this screen also
        // lists the other branch's "Concert ticket".
        RecyclerView list = listed(4);
        assertFalse(screenTexts().contains(text(R.string.connection_error)));
        assertTrue(screenTexts().toString(),
                screenTexts().containsAll(List.of("Two novels", "Concert ticket", "Theatre", "Refund")));

        tapRow(list, "Concert ticket");
        assertEquals(R.id.nav_transaction_detail, destination());
        // The detail receives the tapped row's transaction, compared by id with the server's copy.
        assertEquals(stored("Concert ticket").getTransactionId(), transactionArgument().getTransactionId());
    }

    @Test
    public void backIconReturnsToMain() {
        logIn(true);
        launch();
        openLast();
        listed(4);
        // The back image must return to main, the screen last transactions was opened from.
        fragment(LastTransactionsFragment.class).binding.backImage.performClick();
        idle(java.time.Duration.ofMillis(100));
        assertEquals(R.id.nav_main, destination());
    }
}
