/*
 * Checks the main screen's amount keypad: digits typed are cents shown as euros, and the scan
 * button stays disabled below the merchant's minimum purchase. The merchant state reloaded from
 * the server can raise that minimum and show the cannot-receive-payments label.
 */
package com.syrivik.qbonos.payment;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.ui.payment.PaymentFragment;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6: the amount keypad on the main screen. */
public class AmountKeypadTest extends PayTestCase {

    @Test
    public void digitsBuildTheAmountInEurosAndTheMinimumPurchaseEnablesScanning() {
        logIn(true);
        launch();
        assertTrue(texts().toString(), texts().containsAll(java.util.List.of("0,00 €", "Minimum purchase: 10,00 €")));
        assertFalse(texts().contains("This merchant cannot receive payments"));
        enter("999");
        assertTrue(texts().toString(), texts().contains("9,99 €"));
        assertFalse(withText("Scan voucher").isEnabled());
        enter("5");
        // 999 then 5 makes 9995 cents, 99,95 €, above the 10,00 € minimum, so scanning is enabled.
        assertTrue(texts().contains("99,95 €"));
        assertTrue(withText("Scan voucher").isEnabled());
        // The keypad's image button takes the last digit off.
        ((PaymentFragment) FragmentManager.findFragment(withText("C"))).getBinding().deleteButton.performClick();
        idle(java.time.Duration.ZERO);
        assertTrue(texts().contains("9,99 €"));
        assertFalse(withText("Scan voucher").isEnabled());
        enter("00");
        // 999 then 00 gives 99900 cents; C clears the whole amount to zero.
        tap("C");
        assertTrue(texts().contains("0,00 €"));
        assertFalse(withText("Scan voucher").isEnabled());
    }

    @Test
    public void merchantStateFromTheServerShowsTheLabelAndSetsTheMinimum() {
        logIn(true);
        // The stored merchant may take payments from 10,00 €; the server now says otherwise.
        server.setMerchantState(false, 500000, 2000);
        launch();
        waitUntil("the reloaded merchant", () -> texts().contains("This merchant cannot receive payments"));
        assertTrue(texts().toString(), texts().contains("Minimum purchase: 20,00 €"));
        enter("1500");
        // 1500 cents is 15,00 €, below the 20,00 € minimum the server now reports.
        assertFalse(withText("Scan voucher").isEnabled());
    }

    @Test
    public void scanButtonOpensTheScannerWithTheAmount() {
        openScanner("1250");
        assertEquals(R.id.nav_scanner, destination());
        // The scanner gets the amount as the typed cent digits, unformatted; back from it, the
        // keypad shows zero again.
        assertEquals("1250", argument("AMOUNT"));
        nav().popBackStack();
        idle(java.time.Duration.ofMillis(500));
        assertTrue(texts().toString(), texts().contains("0,00 €"));
    }
}
