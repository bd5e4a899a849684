/*
 * Tests the launcher screen FlashModeTestCamera5 as Android starts it from the package's launch
 * intent. The cases cover layout, banner and consent, the permission request, torch toggling with
 * its notification, a camera with no flash, the notification tap that turns the light off, the
 * widget start, the options menu and about dialog, a refused permission, and the double back
 * press. State passes between screens through the private "Prefflashmode" preferences and the
 * default shared preferences. assertButtonTogglesTorchMode is shared with the Camera3 test.
 */
package com.norvetra.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ImageButton;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlashModeTestCamera5Test {

    @Test
    public void launchShowsMainLoadsBannerConsultsConsentAndAsksForCamera() throws Exception {
        // The camera permission is not granted here, so the screen must request it, as the last
        // assertion checks.
        Activity activity = Device.start(Device.launchIntent()).get();

        assertEquals(FlashModeTestCamera5.class, activity.getClass());
        assertNotNull(activity.findViewById(R.id.froze_button));
        assertNotNull(activity.findViewById(R.id.ADMobAD));
        // The consent information the screen consults must report that ads may be requested.
        assertTrue(UserMessagingPlatform.getConsentInformation(activity).canRequestAds());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void buttonTogglesTorchAndNotification() throws Exception {
        Device.grantCamera();
        Device.addCameraWithFlash();
        assertButtonTogglesTorchMode(Device.start(Device.launchIntent()).get());
    }

    /**
     * Two presses must light the torch and then put it out, with button selection and notification
     * kept in step each time. The caller must already have granted the permission and registered
     * camera "0" with a flash.
     */
    static void assertButtonTogglesTorchMode(Activity screen) {
        ImageButton button = screen.findViewById(R.id.froze_button);

        button.performClick();
        // Device.torch reads the shadow CameraManager's torch mode for camera "0", so this passes
        // only if the screen used setTorchMode.
        assertTrue(Device.torch());
        assertTrue(button.isSelected());
        assertNotNull(Device.flashNotification());

        button.performClick();
        assertFalse(Device.torch());
        assertFalse(button.isSelected());
        assertNull(Device.flashNotification());
    }

    @Test
    public void flagReadBackFromTheFileStillTurnsTheLightOn() throws Exception {
        ShadowBuild.setManufacturer("LGE");
        Device.grantCamera();
        Device.addCameraWithFlash();
        // Both screens keep "frozen_click" in the same private file, and manufacturer "LGE" lets
        // FlashModeTestCamera3 be built as it would be on such a device.
        for (Class<? extends Activity> type : List.of(FlashModeTestCamera5.class, FlashModeTestCamera3.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // The stored "" is a new String, equal but not identical to the one the screen wrote.
            // A screen that compared the flag by reference instead of with equals would misread it
            // and leave the torch dark.
            Device.storeAsReadFromFile(screen.getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE), "frozen_click", "");
            ImageButton button = screen.findViewById(R.id.froze_button);

            button.performClick();
            assertTrue(Device.torch());
            // The second press puts the torch out, so the next screen in the loop doesn't start
            // with camera "0" already lit.
            button.performClick();
        }
    }

    @Test
    public void cameraWithoutFlashIsNotSupported() throws Exception {
        Device.grantCamera();
        CameraCharacteristics noFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The camera reports no flash unit, and none is registered with one.
        shadowOf(noFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        shadowOf(Device.app().getSystemService(CameraManager.class)).addCamera("0", noFlash);

        Device.start(Device.launchIntent()).get().findViewById(R.id.froze_button).performClick();

        // The refusal here is a plain text toast, unlike the custom-layout toast used for camera
        // failures.
        assertEquals("Not supported device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheNotificationTurnsTheLightOff() throws Exception {
        Device.grantCamera();
        Device.addCameraWithFlash();
        // GreetingMsg keeps the light on through the pause, so the torch is still lit when the
        // notification is tapped.
        PreferenceManager.getDefaultSharedPreferences(Device.app()).edit().putBoolean("GreetingMsg", true).commit();
        ActivityController<? extends Activity> controller = Device.start(Device.launchIntent());
        ImageButton button = controller.get().findViewById(R.id.froze_button);
        button.performClick();

        controller.pause();
        assertTrue(Device.torch());
        // The saved intent is what Android would start on a tap. Starting it runs
        // NotificationMessage, which writes its flags and finishes at once.
        Intent tapped = shadowOf(Device.flashNotification().contentIntent).getSavedIntent();
        assertTrue(Device.start(tapped).get().isFinishing());
        // The screen acts on the notification flag only when it resumes, so the light is still on
        // until this call.
        controller.resume();

        assertFalse(Device.torch());
        assertFalse(button.isSelected());
        assertNull(Device.flashNotification());
        // After the resume the next press must light the torch again, so the notification flag may
        // only act on that one resume.
        button.performClick();
        assertTrue(Device.torch());
    }

    @Test
    public void widgetStartLightsTheTorchOnce() throws Exception {
        Device.grantCamera();
        Device.addCameraWithFlash();
        // FlashModeMessage is not the torch screen itself; it starts another activity, which the
        // next lines resolve and run.
        Activity widget = Robolectric.buildActivity(FlashModeMessage.class).setup().get();
        Intent next = shadowOf(widget).getNextStartedActivity();

        Activity screen = Device.start(next).get();

        assertEquals(FlashModeTestCamera5.class, screen.getClass());
        assertTrue(Device.torch());
        assertNotNull(Device.flashNotification());
        // The widget flag is left as an empty string, not removed, once the torch has been lit.
        assertEquals("", screen.getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE).getString("widget_click", null));
    }

    @Test
    public void menuItemsStartRateMoreAppsAndTheAboutDialog() throws Exception {
        Device.grantCamera();
        Activity activity = Device.start(Device.launchIntent()).get();

        // Each getNextStartedActivity call takes one intent off the queue, so every check below
        // sees only the intent started by the choice just made.
        Device.chooseMenuItem(activity, R.id.menu_settings6);
        assertEquals(Uri.parse("market://details?id=com.norvetra.mode"), shadowOf(activity).getNextStartedActivity().getData());
        Device.chooseMenuItem(activity, R.id.menu_settings5);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // The about dialog offers three buttons: negative starts a mailto SENDTO intent, neutral
        // starts a VIEW intent, and positive only closes it.
        Device.chooseMenuItem(activity, R.id.menu_settings8);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(about).getMessage().toString();
        assertTrue(message.startsWith("Developed by Norvetra\n"));
        assertTrue(message.contains(activity.getString(R.string.info_email)));
        Device.pressDialogButton(about, AlertDialog.BUTTON_NEGATIVE);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());

        Device.chooseMenuItem(activity, R.id.menu_settings8);
        Device.pressDialogButton(about, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        Device.chooseMenuItem(activity, R.id.menu_settings8);
        Device.pressDialogButton(about, AlertDialog.BUTTON_POSITIVE);
        assertFalse(about.isShowing());
        // The queue was drained by the earlier checks, so null proves the positive button started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionOffersSettingsOrCloses() throws Exception {
        // Without the permission the screen has requested it, which gives refuseCamera a request
        // code to read back.
        Activity activity = Device.start(Device.launchIntent()).get();
        refuseCamera(activity);
        // After a refusal, the positive button opens this package's app details page in system
        // settings.
        Device.pressDialogButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.norvetra.mode", settings.getDataString());

        // A second refusal shows the dialog again, and its negative button finishes the screen.
        refuseCamera(activity);
        Device.pressDialogButton(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    private static void refuseCamera(Activity activity) {
        // The result must carry the code the screen used, or the screen won't match it to its own
        // request.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void secondBackWithinTwoSecondsExitsWithTheLightOff() throws Exception {
        Device.grantCamera();
        Device.addCameraWithFlash();
        Activity activity = Device.start(Device.launchIntent()).get();
        activity.findViewById(R.id.froze_button).performClick();

        // The first back press only shows the menuexit toast, leaving the screen and the light as
        // they are.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.menuexit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(Device.torch());

        // The second press comes straight after the first, well within the two-second window, so
        // it finishes the screen and turns off both the light and its notification.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(Device.torch());
        assertNull(Device.flashNotification());
    }
}
