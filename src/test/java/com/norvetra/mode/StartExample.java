/*
 * Starts the launcher screen the way Android does, presses its torch button once, and prints the
 * torch state, the button's selection and the notification on one line. It asserts nothing; the
 * printed line is its result.
 */
package com.norvetra.mode;

import android.app.Activity;
import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start example: the launcher screen as Android starts it, its button pressed once. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Device.grantCamera();
        Device.addCameraWithFlash();
        Activity screen = Device.start(Device.launchIntent()).get();

        screen.findViewById(R.id.froze_button).performClick();

        Notification notification = Device.flashNotification();
        // With no notification the line reads "none"; otherwise it shows the notification's title
        // and text, joined by a colon, inside quotes.
        System.out.println(screen.getClass().getSimpleName() + ": torch " + (Device.torch() ? "on" : "off")
                + ", button " + (screen.findViewById(R.id.froze_button).isSelected() ? "selected" : "not selected")
                + ", notification " + (notification == null ? "none"
                        : "\"" + notification.extras.getString(Notification.EXTRA_TITLE) + ": "
                                + notification.extras.getString(Notification.EXTRA_TEXT) + "\""));
    }
}
