/*
 * Tests the settings screen PrefActivityFromResource and how its three keys steer the launcher
 * screen. StartLight presses the torch button once on a fresh launch, and GreetingMsg keeps the
 * light on when the screen pauses. TextColor holds an auto-off delay: when it runs out the screen
 * turns the light off, drops the notification, finishes, and sets the value back to "0". Every
 * test reads and writes the same default shared preferences through the settings field.
 */
package com.norvetra.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefActivityFromResourceTest {
    /**
     * These are the default shared preferences that the settings screen writes and the torch
     * screens read.
     */
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Device.app());

    @Test
    public void settingsMenuOpensTheScreenThatStoresTheChoices() throws Exception {
        Device.grantCamera();
        Activity torch = Device.start(Device.launchIntent()).get();
        // menu_settings7 queues the settings screen's intent, and Device.start resolves and runs
        // it.
        Device.chooseMenuItem(torch, R.id.menu_settings7);

        PreferenceActivity screen = (PreferenceActivity) Device.start(shadowOf(torch).getNextStartedActivity()).get();
        // Position 0 is the StartLight checkbox and position 2 the TextColor list.
        assertEquals(3, screen.getPreferenceScreen().getPreferenceCount());
        // On a fresh store the click switches StartLight from false to true.
        shadowOf(screen.getListView()).performItemClick(0);
        assertTrue(settings.getBoolean("StartLight", false));
        shadowOf(screen.getListView()).performItemClick(2);
        AlertDialog timerChoices = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the second entry stores "30" under TextColor, as asserted below.
        shadowOf(timerChoices).clickOnItem(1);
        // The list posts its dismissal to the dialog window, which the host never attaches.
        timerChoices.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30", settings.getString("TextColor", null));
    }

    @Test
    public void startLightPressesTheButtonOnAFreshLaunch() throws Exception {
        Device.grantCamera();
        Device.addCameraWithFlash();
        settings.edit().putBoolean("StartLight", true).commit();

        ActivityController<? extends Activity> controller = Device.start(Device.launchIntent());

        assertTrue(Device.torch());
        assertNotNull(Device.flashNotification());
        // A second press would put the torch out, so a lit torch after pause and resume shows the
        // launch press happened only once.
        controller.pause().resume();
        assertTrue("pressed once per launch", Device.torch());
    }

    @Test
    public void greetingMsgDecidesWhetherTheLightStaysOnWhenLeaving() throws Exception {
        Device.grantCamera();
        Device.addCameraWithFlash();
        ActivityController<? extends Activity> controller = Device.start(Device.launchIntent());
        controller.get().findViewById(R.id.froze_button).performClick();

        controller.pause();
        // Without GreetingMsg, pausing puts the light out and removes its notification.
        assertFalse(Device.torch());
        assertNull(Device.flashNotification());

        controller.resume();
        // The value is written while the screen is resumed, and the following pause reads it.
        settings.edit().putBoolean("GreetingMsg", true).commit();
        controller.pause();
        assertTrue(Device.torch());
        assertNotNull(Device.flashNotification());
    }

    @Test
    public void autoOffTimerTurnsTheLightOffAndClosesTheScreen() throws Exception {
        Device.grantCamera();
        Device.addCameraWithFlash();
        ActivityController<? extends Activity> controller = Device.start(Device.launchIntent());
        Activity activity = controller.get();
        activity.findViewById(R.id.froze_button).performClick();
        // Back from the settings with a one-second delay: the resume relights and starts the timer.
        settings.edit().putString("TextColor", "1").commit();
        controller.pause().resume();
        assertTrue(Device.torch());

        // The timer runs on its own thread, so its writes show here only after a while.
        long deadline = System.currentTimeMillis() + 5000;
        // The loop waits until all three effects of the timer show. The five-second deadline
        // bounds the wait, so a timer that never fires fails the assertions below instead of
        // hanging the run.
        while (!(activity.isFinishing() && !Device.torch() && Device.flashNotification() == null)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }

        assertTrue(activity.isFinishing());
        assertFalse(Device.torch());
        assertNull(Device.flashNotification());
        controller.pause().stop().destroy();
        // After the timer has fired and the screen is destroyed, TextColor reads "0".
        assertEquals("the delay does not carry over", "0", settings.getString("TextColor", null));
    }
}
