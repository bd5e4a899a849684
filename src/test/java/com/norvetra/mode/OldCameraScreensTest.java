/*
 * Tests FlashModeTest and FlashModeTest1, which drive the flash through android.hardware.Camera
 * held in each screen's static camera field, read here by reflection. One helper checks that two
 * presses set FLASH_MODE_TORCH with the preview running, then FLASH_MODE_OFF, with button
 * selection and notification following. Further tests cover FlashModeTest1's popup menu, flag
 * values read back from the preferences file, and the custom toast shown when the camera can't be
 * opened.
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
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** FlashModeTest and FlashModeTest1, the screens on the old camera API. */
@RunWith(RobolectricTestRunner.class)
public class OldCameraScreensTest {

    /** A camera that another app holds. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Opening the camera throws as the service would when refusing a connection, so each
            // screen's error path is taken on the press.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Before
    public void freshProcess() {
        // The screens keep the camera in a static field; each test starts as a new process would.
        ReflectionHelpers.setStaticField(FlashModeTest.class, "camera", null);
        // Both fields are cleared because a single test can run both screens.
        ReflectionHelpers.setStaticField(FlashModeTest1.class, "camera", null);
        Device.grantCamera();
    }

    private static void assertTorchToggles(Activity activity) {
        // Read after setup, the static field holds the Camera the screen opened.
        Camera camera = ReflectionHelpers.getStaticField(activity.getClass(), "camera");
        ImageButton button = activity.findViewById(R.id.froze_button);

        button.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // The screen must also have started the preview, not only set the torch parameter.
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(button.isSelected());
        assertNotNull(Device.flashNotification());

        button.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertFalse(button.isSelected());
        assertNull(Device.flashNotification());
    }

    @Test
    public void flashModeTestTogglesTheTorch() {
        assertTorchToggles(Robolectric.buildActivity(FlashModeTest.class).setup().get());
    }

    @Test
    public void flashModeTest1TogglesTheTorchAndItsPopupMenuActs() {
        Activity activity = Robolectric.buildActivity(FlashModeTest1.class).setup().get();
        assertTorchToggles(activity);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view is the layout's root. The loop clicks every plain
        // Button in it, and an ImageButton is not a Button subclass, so the torch button is not
        // pressed again.
        ViewGroup screen = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            View child = screen.getChildAt(i);
            if (child instanceof Button) {
                child.performClick();
            }
        }
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup must hold exactly three items: rating, settings and about.
        assertEquals(3, popup.getMenu().size());
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        // menu_settings6 opens the store listing for this package, menu_settings7 starts
        // PrefActivityFromResource, and menu_settings8 shows the about dialog titled app_ver.
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.menu_settings6));
        assertEquals(Uri.parse("market://details?id=com.norvetra.mode"), shadowOf(activity).getNextStartedActivity().getData());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.menu_settings7));
        assertEquals(PrefActivityFromResource.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.menu_settings8));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals(activity.getString(R.string.app_ver), shadowOf(about).getTitle().toString());
    }

    @Test
    public void flagsReadBackFromTheFileKeepTheirMeaning() {
        for (Class<? extends Activity> type : List.of(FlashModeTest.class, FlashModeTest1.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            SharedPreferences flags = controller.get().getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
            // The empty flag is stored as an equal but separate String, so a comparison by
            // reference would misread it.
            Device.storeAsReadFromFile(flags, "frozen_click", "");
            controller.get().findViewById(R.id.froze_button).performClick();
            Camera camera = ReflectionHelpers.getStaticField(type, "camera");
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

            controller.pause();
            // "1" is written while the screen is paused, as a value read from the file would be.
            // After the resume the torch must still be lit.
            Device.storeAsReadFromFile(flags, "frozen_click", "1");
            controller.resume();
            // The static field is read again because the resume may have put a different Camera
            // object there.
            camera = ReflectionHelpers.getStaticField(type, "camera");
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraShowsTheCustomToastOnBothScreens() {
        for (Class<? extends Activity> type : List.of(FlashModeTest.class, FlashModeTest1.class)) {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            // Cleared so a toast left by the previous screen in the loop can't pass the check.
            ShadowToast.reset();
            activity.findViewById(R.id.froze_button).performClick();
            assertEquals(R.id.custom_toast_layout_id, ShadowToast.getLatestToast().getView().getId());
        }
    }
}
