/*
 * Runs a one-screen flashlight. A toggle button drives the torch of the first camera through the
 * camera2 CameraManager, and a status notification follows the light. State passes between
 * lifecycle calls through the private "Prefflashmode" preferences (frozen_click for on/off,
 * widget_click, notificationshow, widget_out) and the default preferences (firston, StartLight,
 * GreetingMsg, TextColor). onCreate resets these flags and sets firston to "0"; then onResume
 * calls setFlashMode, which wires the button and may press it once by itself. onPause turns the
 * light off unless it is on and GreetingMsg is set, and a TextColor above zero schedules a timer
 * that switches off and finishes the activity. initCamera must run before the torch methods, since
 * it fills cameraManager and camera2_id.
 */
package com.norvetra.mode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Timer;
import java.util.TimerTask;

public class FlashModeTestCamera3 extends AppCompatActivity {

    public TimerTask FlashmyTimer = new TimerTask() {
        @Override
        public void run() {

        }
    };
    String r = "";
    public static final int REQ_CODE_REQUEST_SETTING = 20;
    private static final int DLG_EXAMPLE1 = 0;
    private static final int REQUEST_CAMERA_RESULT = 1;
    /**
     * Window in milliseconds for the second back press to count as an exit; onBackPressed accepts
     * intervals from 0 to 2000 inclusive.
     */
    private final long FINSH_INTERVAL_TIME = 2000;
    /**
     * Time of the last back press that only showed the exit toast. It starts at 0, so the first
     * press always gives an interval far above 2000.
     */
    private long backPressedTime = 0;
    boolean flash_support = false;
    private int mGlobalString;
    /**
     * Captured once per instance; MANUFACTURER decides whether the torch callback is created and
     * whether turnOffFlashLight acts.
     */
    final int VERSION_CODE = Build.VERSION.SDK_INT;
    final String MANUFACTURER = Build.MANUFACTURER;
    private CheckBox checkbox;
    private CameraDevice mCameraDevice;
    private CaptureRequest.Builder mBuilder;
    private CameraCaptureSession mSession;
    private CameraManager cameraManager;
    /**
     * Created in onCreate only on Android M and up with the one manufacturer string checked there.
     * initCamera registers it, and onDestroy unregisters it under the same test.
     */
    private MyTorchCallback torchCallback;
    /**
     * Id of the first camera, set by initCamera only when that camera reports a flash; both torch
     * methods pass it to setTorchMode.
     */
    private String camera2_id;
    private CameraCharacteristics cameraCharacteristics;
    String frozen_click, frozen_click1;
    private AdView adMob;
    /**
     * Auto-off timer, null when none is pending, which lets onResume keep at most one myTimer
     * scheduled at a time.
     */
    Timer timer;
    String adFlag;
    SharedPreferences defaultSharedPref;
    String notificationshow;
    String widget_click;
    String systemLanguage;
    private NotificationManager nm;
    private TextureView mTextureView;
    private AdView adView2;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Clears the on/off and notification flags on every creation. A new instance therefore
        // starts with the light recorded as off, and setFlashMode's frozen_click branch cannot
        // fire on the first resume.
        final SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("frozen_click", "");
        editor.putString("frozen_click1", "");
        editor.putString("notificationshow", "");
        editor.commit();
        setContentView(R.layout.main);
        // The completion callback does nothing, and the banner request below is sent without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MANUFACTURER.equals("LGE")) {
            torchCallback = new MyTorchCallback();
        }
        // Full screen, and FLAG_KEEP_SCREEN_ON keeps the display from timing out while this
        // activity is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        systemLanguage = getResources().getConfiguration().locale.getLanguage();

        // This banner is paused in onPause, resumed in onResume and destroyed in onDestroy, each
        // behind a null check.
        adView2 = findViewById(R.id.ADMobAD);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView2.loadAd(adRequest);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setBackgroundDrawableResource(R.drawable.background01);

        // firston "0" marks a fresh start. setFlashMode auto-presses the button only while it
        // reads "0", and the button handler sets it to "" once a toggle completes.
        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor defaultSharedPrefEditor = defaultSharedPref.edit();
        defaultSharedPrefEditor.putString("firston", "0");
        defaultSharedPrefEditor.commit();


        // With permission the camera is set up now. Without it the system prompt is shown, and the
        // answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(FlashModeTestCamera3.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                initCamera();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }

        } else {
            // clearFlags empties frozen_click and widget_click before the request, so the stored
            // state reads off while permission is missing.
            clearFlags();
            FlashModeTestCamera3.this.requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_RESULT);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request is handled here. On a grant nothing runs, because the button
        // handler and onPause call initCamera before using the torch. On a denial or an empty
        // result array, a non-cancellable dialog offers the app settings or quitting.
        switch (requestCode) {
            case REQUEST_CAMERA_RESULT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(FlashModeTestCamera3.this);
                    alertDialog.setTitle(R.string.Permission_Setting);
                    alertDialog.setMessage(R.string.Permission_no);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton(R.string.Perm_Setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's details page. If no activity handles that action,
                            // it falls back to the application list screen.
                            try {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    });
                    alertDialog.setNegativeButton(R.string.Perm_Cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel clears frozen_click and widget_click before finishing, so the
                            // stored state reads off.
                            clearFlags();
                            finish();
                        }
                    });
                    alertDialog.show();

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        // Two separate conditions turn the light off and drop the notification: frozen_click empty
        // (light recorded off) or GreetingMsg false. The light stays on across a pause only when
        // frozen_click is "1" and GreetingMsg is true; when both conditions hold, the off steps
        // just run twice.
        boolean greeting_msg = defaultSharedPref.getBoolean("GreetingMsg", false);
        Long time = Long.parseLong(defaultSharedPref.getString("TextColor", "0"));

        SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
        frozen_click = pref.getString("frozen_click", "");

        SharedPreferences.Editor editor = pref.edit();
        // widget_out reads "2" after a pause and "1" after a resume.
        editor.putString("widget_out", "2");
        editor.commit();

        if ("".equals(frozen_click)) {
            if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                try {
                    // initCamera runs first so cameraManager and camera2_id are set before
                    // turnOffFlashLight uses them.
                    initCamera();

                    turnOffFlashLight();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            cancelNotification(0);

        }
        if (!greeting_msg) {
            if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                try {
                    initCamera();

                    turnOffFlashLight();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            cancelNotification(0);

        }
        if (adView2 != null) {
            adView2.pause();
        }


        super.onPause();
    }

    @Override
    protected void onResume() {

        // setFlashMode runs before the flag reads below, so frozen_click and widget_click hold any
        // values it has just written.
        setFlashMode();

        SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
        frozen_click = pref.getString("frozen_click", "");
        widget_click = pref.getString("widget_click", "");

        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        defaultSharedPref.getBoolean("StartLight", false);
        defaultSharedPref.getString("AdditionalMsg", "<None>");
        defaultSharedPref.getString("Rington", "<None Selected>");
        // TextColor holds the auto-off delay in seconds as a string, and Long.parseLong throws
        // NumberFormatException if it is not numeric. Example: "30" schedules myTimer after 30 *
        // 1000 = 30000 ms. "0", the default and the value onDestroy restores, schedules nothing.
        Long time2 = Long.parseLong(defaultSharedPref.getString("TextColor", "0"));


        if (time2 > 0) {
            // The null check keeps repeated resumes from stacking timers; myTimer, onBackPressed
            // and onDestroy set timer back to null.
            if (timer == null) {
                timer = new Timer();
                myTimer timerTask = new myTimer();
                timer.schedule(timerTask, time2 * 1000);

            }
        }

        if (adView2 != null) {
            adView2.resume();
        }

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("widget_out", "1");
        editor.commit();

        super.onResume();
    }

    @Override
    protected Dialog onCreateDialog(final int dlgId) {
        switch (dlgId) {
            case DLG_EXAMPLE1:
                return createExampleDialog();
        }
        return null;
    }

    @Override
    protected void onPrepareDialog(final int dlgId, final Dialog dialog) {
        switch (dlgId) {
            case DLG_EXAMPLE1:
                break;
        }
    }

    /**
     * Builds the info dialog: an icon, the version title, developer and contact text joined with
     * line breaks, and three buttons. The positive button only dismisses. The neutral one opens
     * the developer's store page with FLAG_ACTIVITY_NO_HISTORY, so that page is not kept in the
     * back stack. The negative one starts an email compose intent. Both intents catch any
     * exception, so a missing handler is printed, not thrown.
     */
    private Dialog createExampleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.small_lamp_on);
        builder.setTitle(R.string.app_ver);
        builder.setMessage(getString(R.string.developed_by) +
                getString(R.string.developer_name) + "\n" +
                getString(R.string.info_email) + "\n\n" +
                getString(R.string.info_msg));

        builder.setPositiveButton(R.string.info_menu3,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        builder.setNeutralButton(R.string.info_menu2,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        try {
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });

        builder.setNegativeButton(R.string.info_menu1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:developer@example.com"));
                        try {
                            startActivity(email);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        return builder.create();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final SubMenu subMenu = menu.addSubMenu("More");
        MenuItemCompat.setShowAsAction(subMenu.getItem(), MenuItem.
                SHOW_AS_ACTION_ALWAYS);
        subMenu.getItem().setIcon(R.drawable.sub_list);

        MenuInflater mInflater = getMenuInflater();
        mInflater.inflate(R.menu.menu, subMenu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_settings5:
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();

                }

                break;
            case android.R.id.home:
                showDialog(DLG_EXAMPLE1);
                break;
            case R.id.menu_settings7:
                Intent i2 = new Intent(getApplicationContext(), PrefActivityFromResource.class);
                startActivity(i2);
                break;
            case R.id.menu_settings6:
                Intent i12 = new Intent(Intent.ACTION_VIEW);
                i12.addCategory(Intent.CATEGORY_DEFAULT);
                i12.setData(Uri.parse("market://details?id=com.norvetra.mode"));
                try {
                    startActivity(i12);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_settings8:
                showDialog(DLG_EXAMPLE1);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Syncs the button with stored state, installs its toggle handler, then may press it once.
     * frozen_click "1" turns the light and notification on and records widget_click "1".
     * notificationshow "1" deselects the button, turns the light off and clears that flag. The
     * auto-press at the end runs only while firston is "0".
     */
    private void setFlashMode() {

        SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
        frozen_click = pref.getString("frozen_click", "");
        notificationshow = pref.getString("notificationshow", "");
        if ("1".equals(frozen_click)) {
            turnOnFlashLight();

            showNotification();

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("widget_click", "1");
            editor.commit();

        }

        final ImageButton btn_froze = findViewById(R.id.froze_button);

        if ("1".equals(notificationshow)) {

            btn_froze.setSelected(false);

            turnOffFlashLight();

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("notificationshow", "");
            editor.commit();
        }

        // The handler decides by the stored frozen_click, not by the button's selected state:
        // empty means off, so it turns on, and any other value turns off. The preference is read
        // again on every click, so it reflects writes made by onPause and the timer.
        btn_froze.setOnClickListener(new ImageButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
                frozen_click = pref.getString("frozen_click", "");
                CameraManager cameraService = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                if ("".equals(frozen_click)) {


                    if (v.getId() == R.id.froze_button) {

                        btn_froze.setSelected(true);

                        showNotification();


                    }

                    // Without permission the click is undone: flags cleared, button deselected,
                    // notification removed. The return skips the writes below, so frozen_click
                    // stays empty and firston keeps "0". After a grant, the next resume can
                    // auto-press again if StartLight is set.
                    if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                        try {
                            initCamera();
                            turnOnFlashLight();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        clearFlags();
                        FlashModeTestCamera3.this.requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CAMERA_RESULT);
                        btn_froze.setSelected(false);
                        cancelNotification(0);
                        return;
                    }
                    // Records the light as on and clears firston, so later resumes of this
                    // instance no longer auto-press.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("frozen_click", "1");
                    editor.commit();
                    SharedPreferences.Editor defaultSharedPrefEditor = defaultSharedPref.edit();
                    defaultSharedPrefEditor.putString("firston", "");
                    defaultSharedPrefEditor.commit();
                } else {
                    if (v.getId() == R.id.froze_button) {

                        btn_froze.setSelected(false);

                        cancelNotification(0);

                    }

                    // In the off branch a missing permission still falls through to the writes
                    // below, so the light is recorded as off either way.
                    if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {


                        try {
                            initCamera();
                            turnOffFlashLight();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        clearFlags();
                        FlashModeTestCamera3.this.requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CAMERA_RESULT);
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("frozen_click", "");
                    editor.commit();
                    SharedPreferences.Editor defaultSharedPrefEditor = defaultSharedPref.edit();
                    defaultSharedPrefEditor.putString("firston", "");
                    defaultSharedPrefEditor.commit();
                }

            }

        });


        // StartLight wins over widget_click: with it set the button is pressed; otherwise a stored
        // widget_click "1" presses it once and is then cleared. performClick runs the handler
        // above at once. Example: fresh start, firston "0", StartLight true, frozen_click "". The
        // click turns the light on and writes frozen_click "1" and firston "". The next resume
        // takes the frozen_click branch and skips the auto-press.
        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean start_light = defaultSharedPref.getBoolean("StartLight", false);
        final String firston = defaultSharedPref.getString("firston", "");
        widget_click = pref.getString("widget_click", "");
        if (firston.equals("0")) {
            if (start_light) {

                btn_froze.performClick();
            } else {
                if (widget_click.equals("1")) {

                    btn_froze.performClick();

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("widget_click", "");
                    editor.commit();

                }
            }
        }


    }

    /**
     * Looks only at the first camera id. If that camera reports FLASH_INFO_AVAILABLE, it stores
     * the id and registers torchCallback with a null handler, so callbacks use the calling
     * thread's looper. Otherwise it shows a toast. Access errors are caught and printed here, so
     * callers' catch blocks never see them. Without permission it shows the same settings-or-quit
     * dialog as onRequestPermissionsResult.
     */
    public void initCamera() throws CameraAccessException {
        try {
            if (ContextCompat.checkSelfPermission(FlashModeTestCamera3.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                String[] cameraIdList = cameraManager.getCameraIdList();
                if (cameraIdList != null && cameraIdList.length > 0) {
                    cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraIdList[0]);
                    flash_support = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (flash_support) {
                        camera2_id = cameraIdList[0];
                        cameraManager.registerTorchCallback(torchCallback, null);
                    } else {
                        Toast.makeText(this, "Not supported device.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(FlashModeTestCamera3.this);
                alertDialog.setTitle(R.string.Permission_Setting);
                alertDialog.setMessage(R.string.Permission_no);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(R.string.Perm_Setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);
                        }
                    }
                });
                alertDialog.setNegativeButton(R.string.Perm_Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearFlags();
                        finish();
                    }
                });
                alertDialog.show();
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same two empty keys as clearFlags; used when leaving by a double back press or by
     * the auto-off timer.
     */
    private void close() {
        final SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("frozen_click", "");
        editor.putString("widget_click", "");
        editor.commit();
    }

    /**
     * Empties frozen_click and widget_click, so the light reads off and no widget-driven
     * auto-press remains; other keys are untouched.
     */
    private void clearFlags() {
        final SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("frozen_click", "");
        editor.putString("widget_click", "");
        editor.commit();
    }

    /**
     * Needs an earlier initCamera for cameraManager and camera2_id. Any exception from
     * setTorchMode, including one from a null manager, is printed and swallowed. The torch change
     * reaches MyTorchCallback when it is registered, which posts the notification.
     */
    public void turnOnFlashLight() {
        if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraManager.setTorchMode(camera2_id, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only on Android M and up, with the manufacturer string checked in onCreate and with
     * camera permission; in every other case it returns without touching the torch.
     */
    public void turnOffFlashLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MANUFACTURER.equals("LGE")) {
            if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {


                try {
                    cameraManager.setTorchMode(camera2_id, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SharedPreferences.Editor defaultSharedPrefEditor = defaultSharedPref.edit();
        defaultSharedPrefEditor.putString("TextColor", "0");
        defaultSharedPrefEditor.commit();

        SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
        frozen_click = pref.getString("frozen_click", "");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MANUFACTURER.equals("LGE")) {
            if (cameraManager != null) {
                cameraManager.unregisterTorchCallback(torchCallback);
            }
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (adView2 != null) {
            adView2.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within FINSH_INTERVAL_TIME. Example: a press at 10000 ms stores
        // 10000 and shows the toast. A press at 11500 gives 1500, inside 0..2000, so the activity
        // exits, clears flags, turns the light off and stops the timer. A press at 12500 gives
        // 2500 and only shows the toast again. The lower bound of 0 rejects a clock that moved
        // backwards.
        long tempTime = System.currentTimeMillis();
        long intervalTime = tempTime - backPressedTime;

        if (0 <= intervalTime && FINSH_INTERVAL_TIME >= intervalTime) {
            super.onBackPressed();

            close();

            turnOffFlashLight();
            cancelNotification(0);

            if (timer != null) {
                timer.cancel();
                timer = null;
            }


        } else {
            backPressedTime = tempTime;
            Toast.makeText(getApplicationContext(), R.string.menuexit, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts notification 1324; tapping it opens NotificationMessage with the extra myName.
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request code 0.
     * FLAG_IMMUTABLE is required when targeting Android 12 and up.
     */
    public void showNotification() {

        SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
        frozen_click = pref.getString("frozen_click", "");

        String app_name = getString(R.string.app_name);

        Intent notifyIntent = new Intent(this, NotificationMessage.class);
        notifyIntent.putExtra("myName", "widgetdroid");
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = "my_channel_id_01";

            // The inner check repeats the outer one, since VERSION_CODE holds SDK_INT. The channel
            // is silent, with no sound, no lights and no vibration.
            if (VERSION_CODE >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_DEFAULT);

                // Configure the notification channel.
                notificationChannel.setDescription("Channel description");

                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.enableVibration(false);

                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            // On Android O and up the notification cancels itself on tap but is not ongoing, so it
            // can be swiped away. Before O, setOngoing(true) keeps it from being swiped, while
            // setAutoCancel still removes it on tap.
            NotificationCompat.Builder myBuild = new NotificationCompat.Builder(FlashModeTestCamera3.this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(getString(R.string.flashon))
                    .setContentText(getString(R.string.taptooff))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.lamp_on_wi)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.lamp_on_wi));
            Notification notification = myBuild.build();
            int notifyID = 1324;
            mNotificationManager.notify(notifyID, notification);
        } else {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.lamp_on_wi)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.lamp_on_wi))
                            .setOngoing(true)
                            .setContentTitle(getString(R.string.flashon))
                            .setContentText(getString(R.string.taptooff))
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(1324, builder.build());
        }
    }

    /**
     * The argument is not used: both branches cancel 1324, the id showNotification posts under, so
     * each call removes that one notification whatever number is passed.
     */
    public void cancelNotification(int notificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(1324);
        } else {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager notificationManager = (NotificationManager) getSystemService(ns);
            notificationManager.cancel(1324);
        }

    }

    // Auto-off timer: turns the light off and closes the activity.
    private class myTimer extends TimerTask {

        /**
         * Runs on the Timer's background thread when the delay set in onResume expires. It clears
         * the stored flags and nulls timer before finishing, so no further task stays pending.
         */
        @Override
        public void run() {
            close();


            turnOffFlashLight();

            cancelNotification(0);

            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            finish();

        }

    }

    /**
     * Keeps the notification in step with the torch: a torch turning on posts it, and a torch
     * turning off cancels it. The callback reports torch state for every camera id, including
     * changes made outside this activity.
     */
    class MyTorchCallback extends CameraManager.TorchCallback {
        @Override
        public void onTorchModeUnavailable(String cameraId) {
            super.onTorchModeUnavailable(cameraId);
        }

        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            super.onTorchModeChanged(cameraId, enabled);
            if (enabled) {
                showNotification();
            } else {
                cancelNotification(0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String resultText = data.getStringExtra("resultText");
        }
    }

    /**
     * Shows the custom_toast layout as a long-duration toast built from the application context.
     */
    public void showToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout_id));
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }
}
