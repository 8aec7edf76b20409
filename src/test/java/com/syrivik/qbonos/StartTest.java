/*
 * With no login stored, launches the app and checks that once the splash is past it lands on the
 * welcome destination showing the version text.
 */
package com.syrivik.qbonos;

import com.syrivik.bono_xunta_cultura.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void loggedOutStartShowsTheWelcomeScreenAfterTheSplash() {
        launch();
        assertEquals(R.id.nav_initial, destination());
        assertTrue(screenTexts().toString(), screenTexts().contains("Version 1.5.1"));
    }
}
