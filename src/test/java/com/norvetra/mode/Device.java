package com.norvetra.mode;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Looper;
import android.util.Size;

import androidx.appcompat.view.menu.MenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** The device's part in the tests: a camera with a flash, the permission, the notifications. */
final class Device {
    private Device() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Registers camera "0" with a flash unit. */
    static void addCameraWithFlash() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        StreamConfigurationMap map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build();
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map);
        shadowOf(app().getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    static boolean torch() {
        return shadowOf(app().getSystemService(CameraManager.class)).getTorchMode("0");
    }

    /** The "flash on" notification, or null. */
    static Notification flashNotification() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1324);
    }

    /** Starts the activity that the intent names, as Android resolves it, through onResume. */
    static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    static Intent launchIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Chooses an item of the screen's options menu, as built by the screen itself. */
    static void chooseMenuItem(Activity activity, int itemId) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
    }

    /** A value read from the file is equal to the one the screen wrote, but not the same object. */
    static void storeAsReadFromFile(SharedPreferences preferences, String key, String value) {
        preferences.edit().remove(key).commit();
        preferences.edit().putString(key, new String(value)).commit();
    }

    static void pressDialogButton(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
