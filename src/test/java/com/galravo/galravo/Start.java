package com.galravo.galravo;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The start (mvn test -Dtest=Start#start): Robolectric is the host; the test's helpers do the system's part. */
public class Start extends SplashActivityTest {

    @Test
    public void start() throws Exception {
        SplashActivity splash = launch();
        until(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(dialog == null ? shadowOf(splash).peekNextStartedActivity().getComponent() : "");
        print(dialog == null ? null : dialog.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
