/*
 * Checks the transactions list of the stored branch, opened from the drawer on a tall screen. The
 * list shows the three totals, a date range filter from the Material date picker and a clear
 * action, and it recovers from a failed load through retry. pickRange opens the picker from the
 * filter button and selects the start and end days. It then confirms, and the fragment reloads the
 * list and totals for that range. Amounts are compared as text through euros, and dates are passed
 * to the picker as UTC midnight milliseconds from utc.
 */
package com.syrivik.qbonos.transactions;

import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.ui.transactions.TransactionsFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import app.databinding.FabListBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The transactions list of the stored branch: totals, date range filter and clear, retry after an error. */
public class TransactionsTest extends TransactionsTestCase {

    private static String euros(TextView view) {
        // The formatted amounts are compared as plain strings such as "27,00 €", so any
        // non-breaking space in them is turned into a normal space first.
        return view.getText().toString().replace('\u00a0', ' ');
    }

    private static long utc(int year, int month, int day) {
        // The picker keeps its selected days as UTC midnight in epoch milliseconds; utc(2024, 5,
        // 1) is the start of 1 May 2024 in UTC.
        return LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /** Taps the filter button and picks the range in the date picker it opens, then taps its confirm button. */
    @SuppressWarnings("unchecked")
    private void pickRange(TransactionsFragment fragment, long start, long end) throws Exception {
        fragment.binding.filterButton.performClick();
        idle(java.time.Duration.ofMillis(300));
        MaterialDatePicker<Pair<Long, Long>> picker = (MaterialDatePicker<Pair<Long, Long>>)
                fragment.getChildFragmentManager().findFragmentByTag("TransactionsFragment");
        assertTrue("picker shown", picker != null && picker.requireDialog().isShowing());
        // The picker's selector is a private field read through reflection, so this depends on the
        // library keeping the field named "dateSelector".
        Field selector = MaterialDatePicker.class.getDeclaredField("dateSelector");
        selector.setAccessible(true);
        DateSelector<Pair<Long, Long>> days = (DateSelector<Pair<Long, Long>>) selector.get(picker);
        days.select(start);  // as the calendar's day taps do
        days.select(end);
        // Selecting days alone does not filter; only the confirm button hands the range to the
        // fragment.
        picker.requireDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        idle(java.time.Duration.ofMillis(300));
    }

    @Test
    public void branchTransactionsListedWithTotalsAndADateRangeReloadsThemUntilCleared() throws Exception {
        openTransactions(3);
        FabListBinding binding = fragment(TransactionsFragment.class).binding;
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("Two novels", "Theatre", "Refund")));
        assertFalse(screenTexts().contains("Concert ticket"));  // the other branch's sale
        assertEquals("27,00 €", euros(binding.saleTotalsText));
        assertEquals("5,00 €", euros(binding.addTotalsText));
        // The branch's three transactions give 27,00 € of sales, 5,00 € in the second total and
        // 55,00 € in full amounts.
        assertEquals("55,00 €", euros(binding.fullAmountTotalsText));
        assertTrue(binding.branchText.isShown());
        assertTrue(binding.branchText.getText().toString(), binding.branchText.getText().toString().contains("Libraría Exemplo Centro"));
        assertTrue(binding.noDateFilterText.isShown());
        assertFalse(binding.clearFilterText.isShown());

        pickRange(fragment(TransactionsFragment.class), utc(2024, 5, 1), utc(2024, 5, 31));
        // Only "Two novels" falls in May, so the list must shrink to that one row.
        listed(1);
        assertTrue(screenTexts().contains("Two novels"));
        assertFalse(screenTexts().contains("Theatre"));
        // The totals are waited for on their own, since one row in the list does not prove they
        // were reloaded; May gives 15,00 €, 0,00 € and 30,00 €.
        waitUntil("May's totals", () -> euros(binding.saleTotalsText).equals("15,00 €"));
        assertEquals("0,00 €", euros(binding.addTotalsText));
        assertEquals("30,00 €", euros(binding.fullAmountTotalsText));
        assertTrue(binding.dateRangeText.isShown());
        String range = binding.dateRangeText.getText().toString();
        assertTrue(range, range.contains("May 1") && range.contains("May 31"));
        assertFalse(binding.noDateFilterText.isShown());

        // Clearing the filter must bring back all three rows and the unfiltered totals, and hide
        // the range text and the clear action.
        binding.clearFilterText.performClick();
        listed(3);
        waitUntil("all totals again", () -> euros(binding.saleTotalsText).equals("27,00 €"));
        assertTrue(binding.noDateFilterText.isShown());
        assertFalse(binding.dateRangeText.isShown());
        assertFalse(binding.clearFilterText.isShown());
    }

    @Test
    public void rangeWithoutTransactionsShowsTheEmptyView() throws Exception {
        openTransactions(3);
        pickRange(fragment(TransactionsFragment.class), utc(2024, 7, 1), utc(2024, 7, 31));
        // No transaction falls in July, so the list hides and the empty view's title and text
        // show.
        waitUntil("no_transactions shown", () -> screenTexts().contains(text(R.string.no_transactions)));
        assertFalse(((RecyclerView) view(R.id.list)).isShown());
        assertTrue(screenTexts().contains(text(R.string.no_transactions_text)));
    }

    @Test
    public void serverErrorShowsTheErrorViewAndRetryRecovers() throws Exception {
        // Queued before login so that the drawer's first transactions load fails; the error view
        // shows both the connection error and the generic message.
        failNext(1, "/transactions");
        logIn(true);
        launch();
        openDrawerItem(R.id.nav_transactions);
        waitUntil("error view", () -> screenTexts().contains(text(R.string.connection_error)));
        assertTrue(screenTexts().contains(text(R.string.something_went_wrong)));
        assertFalse(((RecyclerView) view(R.id.list)).isShown());

        // Retry reloads without leaving the screen, and the three rows replace the error view.
        fragment(TransactionsFragment.class).binding.retryButton.performClick();
        listed(3);
        assertFalse(screenTexts().contains(text(R.string.connection_error)));
    }

    @Test
    public void tappedRowOpensItsDetailReloadedFromTheServer() {
        RecyclerView list = openTransactions(3);
        tapRow(list, "Theatre");
        assertEquals(R.id.nav_transaction_detail, destination());
        // The row's transaction is passed to the detail as its TRANSACTION argument, and its id
        // must match the server's copy.
        assertEquals(stored("Theatre").getTransactionId(), transactionArgument().getTransactionId());
        waitUntil("title and empty view", () -> screenTexts().containsAll(List.of("Theatre", text(R.string.add_ticket_image))));
        assertTrue(screenTexts().contains(text(R.string.no_ticket_image)));

        // Back from this detail returns to main, as the assertion requires.
        click(R.id.back_icon);
        assertEquals(R.id.nav_main, destination());
    }
}
