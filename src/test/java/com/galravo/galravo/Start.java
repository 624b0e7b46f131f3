package com.galravo.galravo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric stands in for Android, and this class does the system's part. It brings up
 * the API server replacement, launches the splash, answers its permission request, runs the main
 * looper until a dialog or the next screen shows, and prints what shows. Not in the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static SplashActivity launch() throws Exception {
        ApiServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        grant(splash);
        return splash;
    }

    /** Takes the activity's permission request off the started intents and answers it, all granted. */
    static void grant(Activity activity) {
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    /** Runs the main looper until done holds, ten seconds at most. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = launch();
        until(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).peekNextStartedActivity() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            System.out.println("started " + shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        } else {
            print(dialog.getWindow().getDecorView());
        }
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
