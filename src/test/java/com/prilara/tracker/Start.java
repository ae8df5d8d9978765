/*
 * Launches the app's launcher activity as the home screen would, under Robolectric, and prints
 * each step. It reports which class started, whether onCreate threw at the package guard, what the
 * content view holds, and what the screen opened once its wait ended. It asserts nothing, so it
 * reports instead of checking.
 */
package com.prilara.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a launcher would, with Robolectric playing Android: `mvn -B test -Dtest=Start`.
 * Not a test; Surefire's default includes pass it by.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line would then throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        System.out.println("Launching " + launch.getComponent().getClassName());
        try {
            controller.create();
        } catch (RuntimeException e) {
            System.out.println("Package guard threw: " + e);
        }
        Activity screen = controller.get();
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        System.out.println("Shows: title \"" + screen.getTitle() + "\", " + content.getChildAt(0).getClass().getSimpleName()
                + " with " + ((ViewGroup) content.getChildAt(0)).getChildCount() + " views");
        // Polls for up to about 15 seconds (150 × 100 ms) and stops once the screen finishes.
        for (int i = 0; i < 150 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        System.out.println("After its wait it opened " + (next == null ? "nothing" : next.getComponent().getClassName())
                + (screen.isFinishing() ? " and finished" : ""));
    }
}
