/*
 * Robolectric test that builds SplashActivity and advances the main looper two seconds so its
 * delayed start fires. It then builds whatever activity the splash started, from that same intent,
 * and checks its class name.
 */
package com.mirero.ChenHuiWan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.mirero.ChenHuiWan.common.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J1: the app starts from SplashActivity and shows LoginActivity after the splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashLeadsToLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds must cover the splash delay; if nothing has been started by then, next is
        // null and the test fails with an exception.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println("Reached: " + screen.getClass().getSimpleName());
        // Compared by simple name, so the activity's package does not matter.
        assertEquals("LoginActivity", screen.getClass().getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked; a class that is not an activity fails later inside
            // buildActivity.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
