/*
 * Tests the FlashModeTestCamera2 screen, which lights the flash through a camera2 capture session
 * and its repeating request instead of the torch-mode call. The three shadows replace parts of the
 * emulated camera stack: one gives session callbacks a looper so they run when the test idles the
 * main looper, one makes session creation fail, and one captures the request the session repeats.
 * The assertions read the screen's private fields mCameraDevice, mBuilder and mSession by
 * reflection, so renaming those fields breaks these tests. Each test first grants the camera
 * permission and registers camera "0" with a flash.
 */
package com.norvetra.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlashModeTestCamera2Test {

    /** A real device calls a session back on the caller's looper when it is given no handler. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class LooperCameraDevice extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                Handler handler) throws CameraAccessException {
            // A null handler is replaced by one on the calling thread's looper. The session's
            // state callbacks are then queued there and run only when a test idles the main
            // looper.
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /** A camera that fails once it is opened, as one that another app takes over. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class FailingCameraDevice extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                Handler handler) throws CameraAccessException {
            // The failure comes after the camera device has opened, so the screen holds an open
            // device whose session never starts. The test built on this checks the error toast,
            // and that the next press still releases that device.
            throw new CameraAccessException(CameraAccessException.CAMERA_IN_USE);
        }
    }

    /** Keeps the request that the session repeats; a device keeps the torch lit only by that one. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class RepeatingSession extends ShadowCameraCaptureSessionImpl {
        /**
         * Static because Robolectric creates the shadow instance, not the test. Any test using
         * this shadow resets it to null first, so a request left by an earlier test can't satisfy
         * an assertion.
         */
        static CaptureRequest repeating;

        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback listener,
                Handler handler) {
            repeating = request;
            // The returned sequence id goes back to the screen; no test reads it.
            return 1;
        }
    }

    @Test
    @Config(shadows = {LooperCameraDevice.class, RepeatingSession.class})
    public void buttonLightsTheFlashThroughACaptureSessionAndClosesIt() throws Exception {
        // The field is static and outlives each test, so it is cleared before the press.
        RepeatingSession.repeating = null;
        Device.grantCamera();
        Device.addCameraWithFlash();
        Activity activity = Robolectric.buildActivity(FlashModeTestCamera2.class).setup().get();
        ImageButton button = activity.findViewById(R.id.froze_button);

        button.performClick();
        // The open and session callbacks are queued on the main looper, and the field reads below
        // need them to have run.
        shadowOf(Looper.getMainLooper()).idle();
        CameraDevice camera = ReflectionHelpers.getField(activity, "mCameraDevice");
        CaptureRequest.Builder request = ReflectionHelpers.getField(activity, "mBuilder");
        assertEquals("0", camera.getId());
        assertNotNull(ReflectionHelpers.getField(activity, "mSession"));
        // Both the screen's builder and the request actually handed to setRepeatingRequest must
        // carry FLASH_MODE_TORCH. Checking only the builder would pass even if the session
        // repeated a request built before the mode was set.
        assertEquals(CameraMetadata.FLASH_MODE_TORCH, (int) request.get(CaptureRequest.FLASH_MODE));
        assertEquals(CameraMetadata.FLASH_MODE_TORCH, (int) RepeatingSession.repeating.get(CaptureRequest.FLASH_MODE));
        assertTrue(button.isSelected());
        assertNotNull(Device.flashNotification());

        // No idle follows this press, so switching off must happen on the press itself:
        // FLASH_MODE_OFF on the same builder, and the session, device and notification all gone.
        button.performClick();
        assertEquals(CameraMetadata.FLASH_MODE_OFF, (int) request.get(CaptureRequest.FLASH_MODE));
        assertNull(ReflectionHelpers.getField(activity, "mSession"));
        assertNull(ReflectionHelpers.getField(activity, "mCameraDevice"));
        assertFalse(button.isSelected());
        assertNull(Device.flashNotification());
    }

    @Test
    @Config(shadows = FailingCameraDevice.class)
    public void cameraFailureShowsTheCustomToastAndTheNextPressClosesTheCamera() throws Exception {
        Device.grantCamera();
        Device.addCameraWithFlash();
        Activity activity = Robolectric.buildActivity(FlashModeTestCamera2.class).setup().get();

        activity.findViewById(R.id.froze_button).performClick();
        // Idling lets the open callback run and reach the createCaptureSession that throws.
        shadowOf(Looper.getMainLooper()).idle();

        // The custom toast is recognised by the id of its root view, since it carries no plain
        // text.
        assertEquals(R.id.custom_toast_layout_id, ShadowToast.getLatestToast().getView().getId());
        activity.findViewById(R.id.froze_button).performClick();
        // The device opened before the failure, so this press must close it and clear the field.
        assertNull(ReflectionHelpers.getField(activity, "mCameraDevice"));
    }

    @Test
    @Config(shadows = LooperCameraDevice.class)
    public void destroyReleasesTheCameraThatGreetingMsgKeptLit() throws Exception {
        Device.grantCamera();
        Device.addCameraWithFlash();
        // With GreetingMsg true in the default preferences, leaving the screen keeps the light on.
        // Pausing and stopping therefore must not close the session.
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("GreetingMsg", true).commit();
        ActivityController<FlashModeTestCamera2> controller = Robolectric.buildActivity(FlashModeTestCamera2.class).setup();
        controller.get().findViewById(R.id.froze_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().stop();
        // The session survives pause and stop; only the destroy below releases it.
        assertNotNull(ReflectionHelpers.getField(controller.get(), "mSession"));
        controller.destroy();

        // Destroy must clear the session and the device and cancel the notification, even though
        // the light was kept on while stopped.
        assertNull(ReflectionHelpers.getField(controller.get(), "mSession"));
        assertNull(ReflectionHelpers.getField(controller.get(), "mCameraDevice"));
        assertNull(Device.flashNotification());
    }
}
