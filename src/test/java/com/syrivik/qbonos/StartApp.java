package com.syrivik.qbonos;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start under Robolectric: the stubs/ API server on localhost, MainActivity launched as a
 * user would, the splash waited out, then the texts the screen shows are printed.
 * Run with the README's start command.
 */
public class StartApp extends AppTestCase {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        launch();
        System.out.println("Screen: " + activity.getResources().getResourceEntryName(destination()));
        for (String text : screenTexts()) {
            System.out.println("  " + text);
        }
    }
}
