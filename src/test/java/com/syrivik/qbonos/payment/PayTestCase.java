package com.syrivik.qbonos.payment;

import android.view.View;
import android.widget.TextView;

import com.syrivik.qbonos.AppTestCase;

import java.util.List;
import java.util.stream.Collectors;

/** The payment screens' steps, as a user takes them from the amount keypad. */
public abstract class PayTestCase extends AppTestCase {

    /** The shown texts, with the euro format's no-break spaces as plain ones. */
    protected List<String> texts() {
        return screenTexts().stream().map(t -> t.replace('\u00A0', ' ').replace('\u202F', ' '))
                .collect(Collectors.toList());
    }

    protected View withText(String text) {
        return shownView(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())));
    }

    /** Taps the keypad's digit buttons. */
    protected void enter(String digits) {
        for (char digit : digits.toCharArray()) {
            tap(String.valueOf(digit));
        }
    }

    /** Logged in with a branch: types the amount (in cents) and taps the scan button. */
    protected void openScanner(String digits) {
        logIn(true);
        launch();
        enter(digits);
        tap("Scan voucher");
    }

    protected String argument(String key) {
        return nav().getCurrentBackStackEntry().getArguments().getString(key);
    }
}
