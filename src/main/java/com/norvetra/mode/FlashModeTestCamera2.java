/*
 * Turns the flash of camera "0" on as a steady torch through Camera2. The path is init opening the
 * camera, then MyCameraDeviceStateCallback building a session on a dummy SurfaceTexture, then
 * MyCameraCaptureSessionStateCallback starting a repeating FLASH_MODE_TORCH request; close and
 * closeKeepingFlags tear it down. Whether the light should be on is kept in the "Prefflashmode"
 * preferences rather than in fields. frozen_click "1" means on and "" means off, alongside
 * widget_click, notificationshow and widget_out. The default preferences hold firston, StartLight,
 * GreetingMsg and the TextColor auto-off delay. Lifecycle callbacks and the toggle button read and
 * write these flags, so they decide what each onResume and onPause opens or releases. While the
 * light is on, a notification is shown; the activity also carries an ad banner, a menu, an about
 * dialog and a double-press back exit.
 */
package com.norvetra.mode;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FlashModeTestCamera2 extends AppCompatActivity {
    /**
     * Snapshot of the "frozen_click" preference: "1" means the button switched the light on and ""
     * means off. Each method that needs it reloads it from preferences first, because the timer,
     * close and other instances can change the stored value.
     */
    String frozen_click;
    String frozen_click1;
    String widget_click;
    /**
     * When this holds "1", setFlashMode forces the light off once and then writes "" back. In this
     * class the only value ever written to it is "".
     */
    String notificationshow;
    String adFlag;


    private AdView adMob;

    private CheckBox checkbox;

    String systemLanguage;

    private NotificationManager nm;

    SharedPreferences defaultSharedPref;
    Timer timer;

    public static final int REQ_CODE_REQUEST_SETTING = 20;
    private static final String TAG = "WowFlashLight";

    String r="";


    private AdView adView2;

    private static final int DLG_EXAMPLE1 = 0;

    /**
     * Request code passed to requestPermissions in onCreate and checked first in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_RESULT = 1;


    private TextureView mTextureView;
    /**
     * Dummy output target built in onOpened only so that a capture session can exist. close and
     * closeKeepingFlags release it along with mSurface.
     */
    private SurfaceTexture mSurfaceTexture;

    private int mGlobalString;
    private Surface mSurface;
    /**
     * Non-null from onOpened until a teardown method nulls it. setFlashMode and both teardown
     * methods use it as the "camera is open" test.
     */
    private CameraDevice mCameraDevice;
    /**
     * Set only in onConfigured, so it stays null while the session is still being configured or if
     * configuring failed.
     */
    private CameraCaptureSession mSession;
    /**
     * One builder serves both requests: it is set to TORCH for the repeating request and later to
     * OFF for the final capture in close.
     */
    private CaptureRequest.Builder mBuilder;
    private CameraManager mCameraManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every new instance starts with the light marked off and no pending notification request.
        // widget_click is not touched here, so a widget request written before launch still
        // reaches setFlashMode.
        SharedPreferences setting1 = getSharedPreferences("Prefflashmode", MODE_PRIVATE); //설정값을 불러오는 부분..
        SharedPreferences.Editor editor1 = setting1.edit(); //설정값을 저장하는 부분
        editor1.putString("frozen_click", "");
        editor1.putString("frozen_click1", "");
        editor1.putString("notificationshow", "");
        editor1.commit();
        // The layout must be set before findViewById below and in setFlashMode.
        setContentView(R.layout.main);
        // The listener is empty, so the ad load below does not wait for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Full screen, and the display stays on while this activity is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면 안꺼지게


        systemLanguage = getResources().getConfiguration().locale.getLanguage();



        adView2 = findViewById(R.id.ADMobAD);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView2.loadAd(adRequest);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setBackgroundDrawableResource(R.drawable.background01);

        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor  edit = defaultSharedPref.edit();
        // firston "0" marks a fresh creation. setFlashMode performs its automatic toggle only
        // while the value is still "0", and the button handler sets it to "", so the automatic
        // switch-on happens at most once per instance.
        edit.putString("firston","0");
        edit.commit();


        // 권한 체크 및 요청

        // 카메라 사용 권한 있는지 체크..
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // 잘했어!
        } else {
            // Clears frozen_click and widget_click before asking for permission, so a widget
            // request pending at launch is dropped when camera permission is missing.
            clearFlags();
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_RESULT);
        }

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode != REQUEST_CAMERA_RESULT) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // 권한 요청 결과가 돌아옴
        // 사용자가 우리가 요청한 권한을 허용해 줬는지 여부를 판단 (거절하면 개발자가 해줄수있는건없음)
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else {
            // Reached on denial, and also when the result array is empty. The dialog cannot be
            // cancelled, so the user must either go to settings or leave through Cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.Permission_Setting);
            builder.setMessage(R.string.Permission_no);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.Perm_Setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's details page in system settings. If no activity handles
                    // that action, it falls back to the general application list.
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }
                }
            });
            builder.setNegativeButton(R.string.Perm_Cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears the light flags before finishing so that a later launch does not try
                    // to restore the torch.
                    clearFlags();
                    finish();
                }
            });
            builder.show();

        }


        // 적절한 권한이 안 주어졌다면 초기화 해줄 수 없는
    }

    /**
     * Besides the GreetingMsg case, when frozen_click is "" everything is closed and the flags
     * cleared. When frozen_click is "1" and GreetingMsg is true, nothing is closed and the torch
     * and notification stay on in the background.
     */
    @Override
    protected void onPause()
    {
        // With GreetingMsg off, pausing turns the torch off through closeKeepingFlags, which
        // leaves frozen_click alone. On resume, setFlashMode still sees "1" and opens the torch
        // again.
        boolean GreetingMsg  = defaultSharedPref.getBoolean("GreetingMsg", false);

        long TextColor = Long.parseLong(defaultSharedPref.getString("TextColor", "0"));

        SharedPreferences setting1 = getSharedPreferences("Prefflashmode", MODE_PRIVATE); //설정값을 불러오는 부분..
        frozen_click = setting1.getString("frozen_click", "");

        SharedPreferences.Editor editor1 = setting1.edit(); //설정값을 저장하는 부분

        // widget_out is "2" while the activity is paused and "1" after onResume, so other code
        // reading it can tell whether this screen is in front.
        editor1.putString("widget_out", "2");
        editor1.commit();


        // When both conditions hold, close runs first and nulls mCameraDevice, so the
        // closeKeepingFlags call below finds nothing left to do.
        if("".equals(frozen_click)){
            close();
            cancelNotification(0);
        }

        if(!GreetingMsg){
            closeKeepingFlags();
            cancelNotification(0);
        }


        if (adView2 != null) {
            adView2.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */

    @Override
    protected void onResume()
    {

        // Without permission, any open camera is released and, if one was open, the flags are
        // cleared. setFlashMode still runs, and init shows the permission dialog if frozen_click
        // is "1".
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

        } else {

            close();
        }

        SharedPreferences setting1 = getSharedPreferences("Prefflashmode", MODE_PRIVATE); //설정값을 불러오는 부분..

        frozen_click = setting1.getString("frozen_click", "");
        widget_click = setting1.getString("widget_click", "");



        // Reopens the torch when frozen_click is "1", handles a pending notificationshow request,
        // attaches the button listener and runs the one-time automatic toggle.
        setFlashMode();


        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean StartLight  = defaultSharedPref.getBoolean("StartLight", false);
        String SoundChange  = defaultSharedPref.getString("AdditionalMsg", "<None>");
        String Rington = defaultSharedPref.getString("Rington", "<None Selected>");

        // Auto-off delay in seconds, stored as a decimal string; parseLong throws on anything
        // else. For example "30" schedules myTimer after 30 * 1000 = 30000 ms, while "0" or a
        // negative value schedules nothing.
        long TextColor = Long.parseLong(defaultSharedPref.getString("TextColor", "0"));

        if(TextColor > 0){
            // The null check keeps at most one pending auto-off per instance. The delay is not
            // restarted on later resumes until the timer is cancelled and set to null.
            if (timer == null) {
                timer = new Timer();
                myTimer myTimer = new myTimer();
                timer.schedule(myTimer, TextColor * 1000);
            }
        }


        if (adView2 != null) {
            adView2.resume();
        }

        SharedPreferences.Editor editor1 = setting1.edit(); //설정값을 저장하는 부분

        editor1.putString("widget_out", "1");
        editor1.commit();


        super.onResume();

    }

    /**
     * Managed dialog: showDialog(DLG_EXAMPLE1) builds the about dialog once through
     * createExampleDialog and reuses it afterwards. Any other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch(id) {
            case DLG_EXAMPLE1:
                dialog = createExampleDialog();
                break;
            default:
                dialog = null;
        }

        return dialog;
    }

    /**
     * Nothing changes between showings, so the dialog built once is shown as it is.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        switch (id) {
            case DLG_EXAMPLE1:
                break;
            default:
                break;
        }
    }

    /**
     * About dialog with three buttons. The positive button only closes the dialog, the neutral one
     * opens a store seller page through a custom URI scheme, and the negative one opens a mail
     * composer.
     */
    private Dialog createExampleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.small_lamp_on);
        builder.setTitle(R.string.app_ver);

        // Layout: the "developed by" text and the name on one line, the email on the next, then a
        // blank line and the info text.
        builder.setMessage(getString(R.string.developed_by) +  //developed by
                        getString(R.string.developer_name) + "\n" + //developer name
                        getString(R.string.info_email) + "\n" +  // email
                        "\n" + getString(R.string.info_msg) //helper
        );

        builder.setPositiveButton(R.string.info_menu3,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        // If no installed app handles this URI scheme, startActivity throws; the exception is
        // printed and the dialog simply closes.
        builder.setNeutralButton(R.string.info_menu2,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("samsungapps://SellerDetail/SELLER_ID"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        try {
                            startActivity(intent);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


        builder.setNegativeButton(R.string.info_menu1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_SENDTO with a mailto URI lets only mail apps answer. If none is
                        // installed, the exception is printed.
                        Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:developer@mail.example"));
                        try {
                            startActivity(intent2);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        return builder.create();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Every entry of R.menu.menu is inflated into this single "More" submenu. The submenu is
        // pinned to the action bar with its own icon, rather than the entries being added to the
        // top-level menu.
        SubMenu subMenu = menu.addSubMenu("More");
        MenuItemCompat.setShowAsAction(subMenu.getItem(), MenuItem.SHOW_AS_ACTION_ALWAYS); //필수

        //sub 메뉴 아이콘 변경
        subMenu.getItem().setIcon(R.drawable.sub_list);

        getMenuInflater().inflate(R.menu.menu, subMenu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                showDialog(DLG_EXAMPLE1);
                break;

            case R.id.menu_settings6:
                Intent intent5 = new Intent(Intent.ACTION_VIEW);
                intent5.addCategory(Intent.CATEGORY_DEFAULT);
                intent5.setData(Uri.parse("market://details?id=com.norvetra.mode"));
                try {
                    startActivity(intent5);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;

            //[ 5 ] Developer Apps------------------------------------
            case R.id.menu_settings5:
                // Opens the developer page of the store in a browser or store app; SINGLE_TOP
                // keeps a repeat tap from stacking a second copy of that activity on top.
                Intent intent6 = new Intent(Intent.ACTION_VIEW , Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                intent6.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                try {
                    startActivity(intent6);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.menu_settings8:
                showDialog(DLG_EXAMPLE1);
                break;

            // Opens the preferences screen that holds StartLight, GreetingMsg and the auto-off
            // delay.
            case R.id.menu_settings7:
                Intent intent7 = new Intent(FlashModeTestCamera2.this, PrefActivityFromResource.class);
                startActivity(intent7);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Brings the torch and the button in line with the stored flags on each resume. Steps run in
     * order: restore the torch when frozen_click is "1", apply a notificationshow request, attach
     * the toggle listener, then run the one-time automatic toggle.
     */
    private void setFlashMode() {
        SharedPreferences setting1 = getSharedPreferences("Prefflashmode", MODE_PRIVATE); //설정값을 불러오는 부분..
        frozen_click = setting1.getString("frozen_click", "");
        notificationshow = setting1.getString("notificationshow", "");

        if("1".equals(frozen_click)){

            try {
                // Already open (for example kept open across a pause with GreetingMsg on), so
                // nothing is reopened. The early return also skips the listener wiring, but the
                // device can only be open after an earlier full run has attached the listener to
                // this same view.
                if ((mCameraDevice != null) || mSession != null)
                    return;

                // Opening is asynchronous: the torch lights later in onConfigured, not when init
                // returns.
                init();
            } catch (CameraAccessException e) {
                showToast();
                e.printStackTrace();
            }

            showNotification();

            SharedPreferences.Editor editor1 = setting1.edit(); //설정값을 저장하는 부분
            editor1.putString("widget_click", "1");
            editor1.commit();
        }



        final ImageButton btn_froze = findViewById(R.id.froze_button);

        // One-shot request to turn the light off. It runs after the restore step above, and the
        // flag is reset to "" so it acts only once.
        if("1".equals(notificationshow)){
            btn_froze.setSelected(false);
            close();

            SharedPreferences.Editor editor1 = setting1.edit(); //설정값을 저장하는 부분
            editor1.putString("notificationshow", "");
            editor1.commit();
        }
        // 토글 버튼 클릭(on, off)
        btn_froze.setOnClickListener(new View.OnClickListener() {
            // Reads frozen_click from preferences at click time rather than from the field,
            // because the timer or a teardown may have changed it since the field was loaded.
            @Override
            public void onClick(View view) {

                SharedPreferences setting1 = getSharedPreferences("Prefflashmode", MODE_PRIVATE); //설정값을 불러오는 부분..
                frozen_click = setting1.getString("frozen_click", "");

                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

                // Off to on: select the button, post the notification, start opening the camera
                // and store frozen_click "1". firston becomes "" so the automatic toggle below
                // cannot fire again in this instance.
                if ("".equals(frozen_click)) {

                    if(view.getId() == R.id.froze_button) {
                        btn_froze.setSelected(true);
                        showNotification();
                    }


                    try {
                        init();
                    } catch (CameraAccessException e) {
                        showToast();
                        e.printStackTrace();
                    }

                    SharedPreferences.Editor editor1 = setting1.edit(); //설정값을 저장하는 부분
                    editor1.putString("frozen_click","1");
                    editor1.commit();

                    SharedPreferences.Editor  edit = defaultSharedPref.edit();
                    edit.putString("firston","");
                    edit.commit();


                } else{
                    // was light on
                    if(view.getId() == R.id.froze_button) {
                        // On to off. close clears the flags only when a device is open, so the
                        // explicit write of "" below also covers the case where the camera never
                        // opened.
                        btn_froze.setSelected(false);
                        cancelNotification(0);
                    }
                    close();


                    SharedPreferences.Editor editor1 = setting1.edit(); //설정값을 저장하는 부분
                    editor1.putString("frozen_click","");
                    editor1.commit();

                    SharedPreferences.Editor  edit2 = defaultSharedPref.edit();
                    edit2.putString("firston","");
                    edit2.commit();

                }
            }});

        //만일 키시도 버튼을 설졍하였으면, Flash Light ON을 해줌.
        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean StartLight  = defaultSharedPref.getBoolean("StartLight", false);
        // "0" only until the first toggle in this instance, as written by onCreate.
        String firston  = defaultSharedPref.getString("firston", "");

        widget_click = setting1.getString("widget_click", "");


        // Example: a fresh launch with StartLight true finds firston "0", clicks, and the handler
        // switches the light on and sets firston "". The next onResume then skips this block. The
        // widget path does the same and also consumes widget_click.
        if(firston.equals("0")){
            if(StartLight){
                btn_froze.performClick();
            }
            else if(widget_click.equals("1")){
                btn_froze.performClick();

                SharedPreferences.Editor editor1 = setting1.edit(); //설정값을 저장하는 부분
                editor1.putString("widget_click","");
                editor1.commit();
            }
        }
    }

    /**
     * Permission is checked at call time, so the same method serves the button and the resume
     * path. Only camera "0" is used, and it is opened only when it reports a flash unit. With a
     * null handler, the callbacks arrive on the calling thread's looper.
     */
    private void init() throws CameraAccessException {
        mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

        try {
            if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                // 카메라 "0"에 플래시가 있을 때만 연다
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics("0");
                // When camera "0" has no flash, nothing is opened and no message is shown.
                if (characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))
                    mCameraManager.openCamera("0", new MyCameraDeviceStateCallback(), null);

            } else {
                // Same settings-or-quit dialog as in onRequestPermissionsResult, for when
                // permission was revoked after launch.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.Permission_Setting);
                builder.setMessage(R.string.Permission_no);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.Perm_Setting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);
                        }

                    }
                });
                builder.setNegativeButton(R.string.Perm_Cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearFlags();
                        finish();


                    }
                });
                builder.show();


            }
        }catch (CameraAccessException e) {
            e.printStackTrace();
        }


    }



    /**
     * Turns the torch off and releases the camera, and the session when one was configured. It
     * also clears frozen_click and widget_click.
     */
    private void close() {

        // With no device open this does nothing at all, including leaving the flags as they are.
        if (mCameraDevice != null){

            SharedPreferences setting1 = getSharedPreferences("Prefflashmode", MODE_PRIVATE); //설정값을 불러오는 부분..
            SharedPreferences.Editor editor1 = setting1.edit(); //설정값을 저장하는 부분
            editor1.putString("frozen_click", "");
            editor1.putString("widget_click", "");
            editor1.commit();

            try {
                // A single OFF capture is sent before teardown so the flash goes dark even if
                // closing takes a moment. Any exception, for example with no session yet, is
                // printed and teardown still goes on.
                mBuilder.set(CaptureRequest.FLASH_MODE, CameraCharacteristics.FLASH_MODE_OFF);
                if (mSession != null) mSession.capture(mBuilder.build(), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Order: session, then device, then the surface and its texture. Nulling the fields
            // afterwards lets setFlashMode and init see the camera as closed and open it again.
            if (mSession != null) mSession.close();
            mCameraDevice.close();
            if (mSurface != null) mSurface.release();
            if (mSurfaceTexture != null) mSurfaceTexture.release();
            mCameraDevice = null;
            mSession = null;


        }
    }

    /**
     * Same teardown as close but leaves the preference flags untouched. onPause and onDestroy use
     * it when the stored on-state must survive.
     */
    private void closeKeepingFlags() {
        if (mCameraDevice != null){

            try {
                mBuilder.set(CaptureRequest.FLASH_MODE, CameraCharacteristics.FLASH_MODE_OFF);
                if (mSession != null) mSession.capture(mBuilder.build(), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (mSession != null) mSession.close();
            mCameraDevice.close();
            if (mSurface != null) mSurface.release();
            if (mSurfaceTexture != null) mSurfaceTexture.release();
            mCameraDevice = null;
            mSession = null;


        }
    }

    /**
     * Resets only the two light flags and does not touch any camera. It is used before the
     * permission request and when the user cancels.
     */
    private void clearFlags() {

            SharedPreferences setting1 = getSharedPreferences("Prefflashmode", MODE_PRIVATE); //설정값을 불러오는 부분..
            SharedPreferences.Editor editor1 = setting1.edit(); //설정값을 저장하는 부분
            editor1.putString("frozen_click", "");
            editor1.putString("widget_click", "");
            editor1.commit();


    }


    /**
     * Picks a size no larger than the current choice in both width and height. Example:
     * [1920x1080, 640x480, 1280x720] gives 640x480. For [640x480, 720x400], 720x400 is wider, so
     * 640x480 stays, and the result can depend on order. No sizes at all throws
     * IllegalStateException.
     */
    private Size getSmallestSize(String cameraId) throws CameraAccessException {
        CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
        if (outputSizes == null || outputSizes.length == 0) {
            throw new IllegalStateException("Camera " + cameraId + "doesn't support any outputSize.");
        }

        Size chosen = outputSizes[0];
        for (Size s : outputSizes) {
            if (chosen.getWidth() >= s.getWidth() && chosen.getHeight() >= s.getHeight()) {
                chosen = s;
            }
        }

        return chosen;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();



        // Resets the auto-off delay to "0", so the next instance schedules no timer unless the
        // preference is set again.
        SharedPreferences.Editor edit1 = defaultSharedPref.edit();
        edit1.putString("TextColor","0");
        edit1.commit();

        SharedPreferences setting1 = getSharedPreferences("Prefflashmode", MODE_PRIVATE); //설정값을 불러오는 부분..
        frozen_click = setting1.getString("frozen_click", "");

        // The device belongs to this instance, so it is released even when GreetingMsg kept the
        // light on; a new instance could neither reach nor reopen it.
        closeKeepingFlags();
        cancelNotification(0);

        // Cancels a pending auto-off so its task cannot close and finish an activity that is
        // already destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (adView2 != null) {
            adView2.destroy();
        }
    }


    /**
     * Window in milliseconds within which a second back press exits.
     */
    private final long FINSH_INTERVAL_TIME    = 2000;        // 마지막 버튼을 클릭했을때의 시간 간격 -  2초
    private long     backPressedTime        = 0;        // 마지막 버튼을 클릭한 시간 담는 변수

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 records the time and shows the toast. A second press at
        // 11500 gives 1500 ms and exits, while one at 12500 gives 2500 and starts over. The
        // initial value of 0 makes the first press always show the toast, and a negative interval,
        // from a clock set back, is rejected.
        long tempTime        = System.currentTimeMillis();
        long intervalTime    = tempTime - backPressedTime;

        if ( 0 <= intervalTime && FINSH_INTERVAL_TIME >= intervalTime ) {
            // After the activity finishes, close releases the camera and clears the flags, so the
            // next launch starts with the light off.
            super.onBackPressed();
            close();
            cancelNotification(0);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

        }
        else {
            backPressedTime = tempTime;
            Toast.makeText(getApplicationContext(), R.string.menuexit, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First stage of the asynchronous open. The device is stored and the session requested here,
     * and the torch is lit only in MyCameraCaptureSessionStateCallback.
     */
    class MyCameraDeviceStateCallback extends CameraDevice.StateCallback {
        @Override
        public void onOpened(CameraDevice camera) {
            // Stored before anything else so a teardown can release the device even if the session
            // setup below fails.
            mCameraDevice = camera;
            try {
                //createCaptureSession으로 넘어갈 것들이 들어갈 준비...
                mBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                // A capture session needs at least one output target. A SurfaceTexture sized to
                // the smallest supported output serves as that target, and its frames are never
                // displayed.
                List<Surface> surfaces = new ArrayList<>();

                //1. Dummy Preview Surface 를 등록한다, 손해도 이익도 없이 세션만 열기 위해서...
                SurfaceTexture surfaceTexture = new SurfaceTexture(1);
                // Uses the opened device's id, which is "0" as passed by init.
                Size size = getSmallestSize(mCameraDevice.getId());
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                mSurfaceTexture = surfaceTexture;
                mSurface = surface;
                surfaces.add(surface);
                // The builder targets the same surface the session is created with; the session
                // callback then runs on the calling thread's looper because the handler is null.
                mBuilder.addTarget(surface);

                //2. CameraCaptureSession 을 만듬
                camera.createCaptureSession(surfaces, new MyCameraCaptureSessionStateCallback(), null);

            } catch (CameraAccessException e) {
                showToast();
            }
        }

        /**
         * Nothing is cleared here; the device stays referenced until close or closeKeepingFlags
         * runs.
         */
        @Override
        public void onDisconnected(CameraDevice camera) {
        }

        @Override
        public void onError(CameraDevice camera, int error) {
        }
    }

    class MyCameraCaptureSessionStateCallback extends CameraCaptureSession.StateCallback {

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // The session is stored only here. The torch is lit with a repeating request carrying
            // FLASH_MODE_TORCH, so it stays on after the first frame.
            mSession = session;
            try {
                mBuilder.set(CaptureRequest.FLASH_MODE, CameraCharacteristics.FLASH_MODE_TORCH);
                mSession.setRepeatingRequest(mBuilder.build(), null, null);

            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (SecurityException se){ //thrown if the app does not have the
                // android.Manifest.permission#CAMERA permission.
                se.printStackTrace();
            }

        }

        /**
         * mSession stays null, so a later teardown only closes the device and the surfaces.
         */
        @Override
        public void onConfigureFailed(CameraCaptureSession session) {

        }
    }

// TimerTask 클래스를 상속받는 클래스를 정의
    private class myTimer extends java.util.TimerTask{
        /**
         * Runs on the Timer's own thread, once the TextColor delay has passed. It turns the light
         * off, clears the flags, removes the notification, drops the timer and finishes the
         * activity. For example, "10" ends everything 10 seconds after the resume that scheduled
         * it.
         */
        public void run() {
            // Timer 가 사용할 쓰레드 코드
            close();
            cancelNotification(0);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            FlashModeTestCamera2.this.finish();
        }
    }





    public TimerTask FlashmyTimer = new TimerTask() {
        public void run() {
            // Timer 가 사용할 쓰레드 코드
        }
    };


    public void showNotification() {

        SharedPreferences setting3 = getSharedPreferences("Prefflashmode", MODE_PRIVATE); //설정값을 불러오는 부분..
        frozen_click = setting3.getString("frozen_click", "");

        // The fixed ID is shared with cancelNotification, so each new post replaces the last one
        // and one cancel removes it.
        final int NOTIFICATION_ID = 1324;

        String CHANNEL1_ID = "my_channel_id_01";
        CharSequence channelName = "My Notifications";

        CharSequence contentTitle = getString(R.string.app_name);

        String myNoti = getString(R.string.flashon);

        // 알림을 탭했을 때 신호를 보내는 매커니즘 (Intent)
        Intent intent = new Intent(this, NotificationMessage.class);
        // Tapping the notification opens NotificationMessage with this extra.
        intent.putExtra("myName", "widgetdroid");

        //가장 최신의 상태가 되도록 하기 위해 FLAG_UPDATE_CURRENT 옵션을 사용한다


        PendingIntent pendingIntent;

        // Request code 0 together with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls
        // and refreshes its extras. FLAG_IMMUTABLE stops other apps from changing it.
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            final NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Android 8.0(오레오)부터 모든 Notification은 채널을 가져야한다.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a notification needs a channel. Creating one with an existing id
                // again does not reset settings the user changed.
                NotificationChannel mChannel = new NotificationChannel(
                        CHANNEL1_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription("Channel description");
                // Silent, with no lights and no vibration; the light colour has no effect while
                // lights are disabled.
                mChannel.setSound(null, null);
                mChannel.enableLights(false);
                mChannel.setLightColor(Color.BLUE);
                mChannel.enableVibration(false);
                mManager.createNotificationChannel(mChannel);
            }


            // Auto-cancel removes the notification when it is tapped.
            Notification Noti = new NotificationCompat.Builder(this, CHANNEL1_ID)
                    .setContentTitle(myNoti)
                    .setContentText(getString(R.string.taptooff))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.lamp_on_wi)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.lamp_on_wi))
                    .build();

            mManager.notify(NOTIFICATION_ID, Noti);


        } else {
            // Before API 26 there are no channels. This notification is also ongoing, so it cannot
            // be swiped away.
            NotificationCompat.Builder builder=new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.lamp_on_wi)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.lamp_on_wi))
                    .setOngoing(true)
                    .setContentTitle(myNoti)
                    .setContentText(getString(R.string.taptooff))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);

            NotificationManager nm=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            nm.notify(NOTIFICATION_ID, builder.build());

        }

    }


    /**
     * The argument does not pick the notification: the fixed ID 1324 posted by showNotification is
     * always cancelled.
     */
    public void cancelNotification(int i) {
        final int NOTIFICATION_ID = 1324;

        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) getSystemService(ns);
        nMgr.cancel(NOTIFICATION_ID);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        if(resultCode == RESULT_OK){
            String result = intent.getStringExtra("resultText");
        }


    }





    /**
     * Shows a custom-layout toast for a long duration; it is used when camera access fails in the
     * button handler, the restore step or onOpened.
     */
    public void showToast() {
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.custom_toast,findViewById(R.id.custom_toast_layout_id));


        Toast toast = new Toast(getApplicationContext());

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        toast.show();
    }






}
