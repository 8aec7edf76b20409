/*
 * Checks the voucher validation screen opened the way the scanner opens it, with the scanned code
 * and the keypad's amount passed as navigation arguments. The scanned helper logs in, launches,
 * navigates to the validation destination and lets half a second pass so the validation request
 * can answer before the test reads the screen. The tests then follow the screen's result. A valid
 * voucher is split, must have a description, is charged and is recorded by the fake API server. An
 * empty validation result gives the generic error dialog, an empty charge result still ends on the
 * payment done screen, and an expired voucher gives its own message.
 */
package com.syrivik.qbonos.payment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.model.Transaction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: a scanned code validated for the amount, then charged (the scan itself: ScannerTest). */
public class ValidationChargeTest extends PayTestCase {

    /** Validation as the scanner opens it, with the scanned code and the keypad's amount. */
    private void scanned(String qrCode, String amount) {
        logIn(true);
        launch();
        // Both keys hold strings, and the amount is in cents: "2000" is the sale shown below as
        // 20,00 €.
        Bundle arguments = new Bundle();
        arguments.putString("RESULT", qrCode);
        arguments.putString("AMOUNT", amount);
        nav().navigate(R.id.nav_validation, arguments);
        idle(java.time.Duration.ofMillis(500));
    }

    @Test
    public void validVoucherIsValidatedChargedAndRecorded() {
        // The budget left caps the voucher's part at 15,00 € of the 20,00 € sale.
        server.setMerchantState(true, 1500, 1000);
        scanned(ApiServer.QR_VALID, "2000");
        waitUntil("the validation", () -> texts().contains("15,00 €"));
        // The 5,00 € is the rest of the sale that the voucher does not cover: 20,00 − 15,00.
        assertTrue(texts().toString(), texts().containsAll(List.of(ApiServer.QR_VALID, "20,00 €", "15,00 €", "5,00 €")));

        // The first Confirm with an empty description must keep the screen on validation and show
        // the required-field error; only the second Confirm, after the text is typed, moves on.
        tap("Confirm");
        assertEquals(R.id.nav_validation, destination());
        assertTrue(texts().toString(), texts().contains("This field is required"));

        ((EditText) shownView(activity.getWindow().getDecorView(), v -> v instanceof EditText)).setText("Two novels");
        tap("Confirm");
        assertEquals(R.id.nav_confirm_payment, destination());
        // The confirm screen receives the payment request as a JSON string, and it must carry the
        // scanned code under "qrCode".
        assertTrue(argument("PAYMENT_REQUEST"), argument("PAYMENT_REQUEST").contains("\"qrCode\":\"" + ApiServer.QR_VALID + "\""));
        waitUntil("the charge", () -> texts().contains("Payment done"));
        assertTrue(texts().toString(), texts().containsAll(List.of("20,00 €", "Voucher balance", "35,00 €", "Culture")));
        // The server's balance, 3500 cents, is the 35,00 € shown on the payment done screen.
        assertEquals(3500, server.voucher(ApiServer.QR_VALID).getBalance());
        Transaction sale = server.transactions().get(0);
        assertEquals("Two novels", sale.getDescription());
        // The recorded amount is the voucher's part (1500), not the full 2000 sale.
        assertEquals(1500, sale.getAmount());

        tap("Last transactions");
        assertEquals(R.id.nav_last_transactions, destination());
    }

    @Test
    public void validationAnsweredWithoutAResultShowsTheGenericError() throws Exception {
        // Only the next validation POST answers 200 with an empty result list, which the screen
        // must treat as a failure.
        answerNext(1, "POST /v1/merchants/1/payments/validation", 200, "{\"result\":[]}");
        scanned(ApiServer.QR_VALID, "2000");
        waitUntil("the error", () -> ShadowDialog.getLatestDialog() != null);
        List<String> texts = shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.something_went_wrong)));
    }

    @Test
    public void chargeAnsweredWithoutTheVoucherStillShowsThePaymentDone() throws Exception {
        scanned(ApiServer.QR_VALID, "2000");
        waitUntil("the validation", () -> texts().contains("20,00 €"));
        ((EditText) shownView(activity.getWindow().getDecorView(), v -> v instanceof EditText)).setText("Two novels");
        // Queued after validation has answered, so that only the charge gets the empty result; the
        // screen must still reach Payment done.
        answerNext(1, "POST /v1/merchants/1/payments", 200, "{\"result\":[]}");
        tap("Confirm");
        waitUntil("the charge", () -> texts().contains("Payment done"));
    }

    @Test
    public void expiredVoucherShowsItsMessage() {
        scanned(ApiServer.QR_EXPIRED, "2000");
        waitUntil("the error", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = shownTexts(dialog.getWindow().getDecorView());
        // The dialog shows both a fixed title and the server's expiry message.
        assertTrue(texts.toString(), texts.containsAll(List.of("The payment cannot be made", "This voucher has expired")));
    }
}
