/*
 * Checks that on a device whose manufacturer is "LGE", FlashModeTest1 finishes at once and hands
 * over to FlashModeTestCamera3. It also checks that the new screen's button toggles torch mode
 * exactly as the launcher screen's does.
 */
package com.norvetra.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.camera2.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class FlashModeTestCamera3Test {

    @Test
    public void lgeDeviceGetsTheTorchModeScreenWhoseCallbackKeepsTheNotificationInStep() throws Exception {
        ShadowBuild.setManufacturer("LGE");
        Device.grantCamera();
        Device.addCameraWithFlash();
        Activity first = Robolectric.buildActivity(FlashModeTest1.class).setup().get();
        assertTrue(first.isFinishing());

        Activity screen = Device.start(shadowOf(first).getNextStartedActivity()).get();
        assertEquals(FlashModeTestCamera3.class, screen.getClass());
        FlashModeTestCamera5Test.assertButtonTogglesTorchMode(screen);

        // The torch is switched outside the screen's button, straight through CameraManager. A
        // notification appearing shows that the screen's torch callback follows the system's torch
        // state.
        screen.getSystemService(CameraManager.class).setTorchMode("0", true);
        assertNotNull(Device.flashNotification());
    }
}
