package com.galravo.galravo;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import static org.robolectric.Shadows.shadowOf;

/** The start (mvn test -Dtest=Start#start): Robolectric is the host; the test's helpers do the system's part. */
public class Start extends SplashActivityTest {

    @Test
    public void start() throws Exception {
        SplashActivity splash = launch();
        until(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(dialog == null ? shadowOf(splash).peekNextStartedActivity().getComponent() : ShadowView.innerText(dialog.getWindow().getDecorView()));
    }
}
