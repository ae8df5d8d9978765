/*
 * Drives each screen under Robolectric from behind its package guard. Each test creates a screen,
 * expects its onCreate to throw, and then works with the views and timers set up before the throw.
 * Helpers fill in what onCreate would have done after the guard, such as the interstitial, and use
 * Robolectric shadows to read started intents, notifications and toasts. Timer tests also build
 * and destroy a second copy of the screen, to check that leaving a screen cancels its pending
 * jump.
 */
package com.prilara.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests of each screen. Every screen throws at its package guard here (the app runs as
 * com.prilara.tracker), so each test begins behind it, on the views set before the guard.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Creates the screen, checks that its own onCreate throws at the guard, and returns it. */
    private static <T extends Activity> T behindGuard(Class<T> screen, Intent intent) {
        return behindGuard(Robolectric.buildActivity(screen, intent));
    }

    private static <T extends Activity> T behindGuard(ActivityController<T> controller) {
        try {
            // create() runs onCreate. Reaching the next line means onCreate returned normally, so
            // the guard did not fire.
            controller.create();
            fail("the package guard did not throw");
        } catch (NullPointerException e) {
            // The top frame must be the screen's own onCreate. A NullPointerException thrown
            // anywhere else, such as from a layout or framework call, then fails the test instead
            // of passing as the guard.
            assertEquals(controller.get().getClass().getName(), e.getStackTrace()[0].getClassName());
            assertEquals("onCreate", e.getStackTrace()[0].getMethodName());
        }
        // get() still returns the half-created activity, whose content view was set before the
        // throw.
        return controller.get();
    }

    /** What the interstitial's onAdLoaded does, which only code after the guard would set up. */
    private static void adLoaded(Activity screen) throws Exception {
        // getDeclaredField and getDeclaredMethod look only at the screen's concrete class, so both
        // members must be declared there, not inherited. A missing name throws
        // NoSuchFieldException or NoSuchMethodException.
        java.lang.reflect.Field interstitial = screen.getClass().getDeclaredField("interstitial");
        interstitial.setAccessible(true);
        // The field gets a newly built InterstitialAd, so displayInterstitial has an object to act
        // on.
        interstitial.set(screen, new InterstitialAd(screen));
        java.lang.reflect.Method display = screen.getClass().getDeclaredMethod("displayInterstitial");
        display.setAccessible(true);
        // invoke wraps anything displayInterstitial throws in InvocationTargetException, which
        // fails the test through throws Exception.
        display.invoke(screen);
    }

    /** A screen whose timer runs (after its ad loads, if it waits for one) when the user leaves it. */
    private static Activity leftDuringWait(Class<? extends Activity> screen, Intent intent, boolean ad) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
        Activity activity = behindGuard(controller);
        if (ad) {
            adLoaded(activity);
        }
        // destroy runs onDestroy, which for Main7Activity interrupts the timer. The destroyed
        // activity is returned for openedNothing to check.
        controller.destroy();
        return controller.get();
    }

    /** Checks, a second after the screen that stayed has moved on, that the left one opened nothing. */
    private static void openedNothing(Activity left) throws InterruptedException {
        // The left screen's timer started before the other screen's. By the time the other screen
        // has finished, the left one would already have fired, and the extra second covers the
        // remaining gap.
        Thread.sleep(1000);
        assertFalse(left.isFinishing());
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    /** Clicks the layout's button, through its android:onClick. */
    private static void clickButton(Activity screen) {
        // android.R.id.content holds the view passed to setContentView. Its first child is the
        // layout root, and only that root's direct children are searched for buttons.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button) {
                // Every direct Button child is clicked, not just the first, and buttons nested
                // deeper are missed. performClick runs the method named in android:onClick.
                root.getChildAt(i).performClick();
            }
        }
    }

    /** Waits for a timer thread to finish the screen and returns the screen it opened. */
    private static Intent openedAfterWait(Activity screen) throws InterruptedException {
        // Polls every 100 ms up to 150 times, about 15 seconds, which covers Main7Activity's 11
        // second sleep. The loop stops early once finish has been called.
        for (int i = 0; i < 150 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(screen.isFinishing());
        // getNextStartedActivity takes the oldest intent this screen started, or returns null if
        // there is none.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Intent typeAndGo(Class<? extends Activity> screen, int field, String typed) {
        Activity activity = behindGuard(screen, new Intent());
        ((EditText) activity.findViewById(field)).setText(typed);
        clickButton(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Notification notification(Activity screen) {
        // Only id 1 is looked up, so a notification posted under any other id reads as null.
        return shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void launchScreenOpensMainAfterItsWait() throws Exception {
        Activity left = leftDuringWait(Pervie.class, new Intent(), false);
        Pervie pervie = behindGuard(Pervie.class, new Intent());
        // Checked straight away, because nothing may start before the wait ends.
        assertNull(shadowOf(pervie).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), openedAfterWait(pervie).getComponent().getClassName());
        openedNothing(left);
    }

    @Test
    public void typedTitleReachesTitleScreen() {
        Intent next = typeAndGo(MainActivity.class, R.id.edt_title, "Night Film");
        assertEquals(Main3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("Night Film", next.getStringExtra("titlefilm"));
    }

    @Test
    public void titleScreenShowsTitleThenOpensUsernameEntry() throws Exception {
        Activity left = leftDuringWait(Main3Activity.class, new Intent().putExtra("titlefilm", "Day Film"), true);
        // The extra is shown before the guard throws, so the TextView already holds the second
        // screen's title rather than the first screen's.
        Main3Activity screen = behindGuard(Main3Activity.class, new Intent().putExtra("titlefilm", "Night Film"));
        assertEquals("Night Film", ((TextView) screen.findViewById(R.id.bnnn)).getText().toString());
        // For screens that wait for an ad, the timer runs after the ad loads, so the load is
        // simulated before waiting.
        adLoaded(screen);
        assertEquals(Main4Activity.class.getName(), openedAfterWait(screen).getComponent().getClassName());
        openedNothing(left);
    }

    @Test
    public void typedUsernameReachesUsernameScreen() {
        Intent next = typeAndGo(Main4Activity.class, R.id.edt_user, "ana");
        assertEquals(Main5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("ana", next.getStringExtra("username"));
    }

    @Test
    public void usernameScreenShowsUsernameThenOpensProcess() throws Exception {
        Activity left = leftDuringWait(Main5Activity.class, new Intent().putExtra("username", "bo"), true);
        Main5Activity screen = behindGuard(Main5Activity.class, new Intent().putExtra("username", "ana"));
        assertEquals("ana", ((TextView) screen.findViewById(R.id.smm)).getText().toString());
        adLoaded(screen);
        assertEquals(Main6Activity.class.getName(), openedAfterWait(screen).getComponent().getClassName());
        openedNothing(left);
    }

    @Test
    public void processOnlineNotifiesAndOpensWait() throws Exception {
        Main6Activity screen = behindGuard(Main6Activity.class, new Intent());
        adLoaded(screen);
        clickButton(screen);
        assertEquals("Tracker Processing...", notification(screen).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Main7Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Processing...", ShadowToast.getTextOfLatestToast());
        // The process screen stays open after it starts the wait screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void processNeedsMobileOrWifiConnected() {
        Main6Activity screen = behindGuard(Main6Activity.class, new Intent());
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With mobile info removed and Wi-Fi only connecting, the click must show a toast and do
        // nothing else.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        clickButton(screen);
        assertEquals("check Your Network", ShadowToast.getTextOfLatestToast());
        assertNull(notification(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Once Wi-Fi is connected, the same click goes through, so connected Wi-Fi alone is
        // enough.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        clickButton(screen);
        assertEquals(Main7Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void waitScreenOpensActivationAfterItsWait() throws Exception {
        Activity left = leftDuringWait(Main7Activity.class, new Intent(), false);
        Main7Activity screen = behindGuard(Main7Activity.class, new Intent());
        assertEquals(Main10Activity.class.getName(), openedAfterWait(screen).getComponent().getClassName());
        openedNothing(left);
    }

    @Test
    public void activateNotifies() throws Exception {
        Main10Activity screen = behindGuard(Main10Activity.class, new Intent());
        adLoaded(screen);
        clickButton(screen);
        assertEquals("Tracker will be Activated...", notification(screen).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Activating...", ShadowToast.getTextOfLatestToast());
    }
}
