/*
 * Toggles the device's camera torch through the Camera2 torch-mode API, shows a notification while
 * the torch is on, and keeps the on/off state in the "Prefflashmode" preferences. setFlashMode
 * runs on every resume and wires the froze button, whose listener flips the frozen_click key
 * between "1" and "" and switches the torch. onPause, a double back press and the auto-off timer
 * turn the torch off again, while the torch callback posts or cancels the notification as the
 * torch changes. initCamera must run before turnOnFlashLight or turnOffFlashLight, because it sets
 * cameraManager and camera2_id. onCreate also resets preference keys, asks for camera permission
 * and gathers user consent before the ad SDK starts.
 */
package com.norvetra.mode;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.util.Log;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlashModeTestCamera5 extends AppCompatActivity {
	private NotificationManager nm;
	String r = "";
     String frozen_click1;
	/**
	 * Cached copy of the frozen_click preference ("1" while the torch is held on by the button, ""
	 * otherwise); it is re-read from preferences before each decision rather than trusted between
	 * calls.
	 */
	String frozen_click;
     String systemLanguage;
     String adFlag;
     String notificationshow;
     String widget_click;
     SharedPreferences defaultSharedPref;

	/**
	 * onBackPressed exits only when a second back press comes within this many milliseconds of the
	 * first.
	 */
	private final long FINSH_INTERVAL_TIME = 2000; // 2초 정의
	/**
	 * Starting at 0 makes the first press always fall outside the window, because the current
	 * epoch time is far larger than 2000 ms.
	 */
	private long backPressedTime = 0; // backPressedTime 초기화
	private static final String TAG = "FlashModeTestCamera5";
	private AdView adView2,adMob;
	boolean flash_support=false;
	final int VERSION_CODE = Build.VERSION.SDK_INT;
    final String MANUFACTURER = Build.MANUFACTURER;
	private CheckBox checkbox;
	// 셋팅 메뉴 요청에 대한 리퀘스트 코드
	public static final int REQ_CODE_REQUEST_SETTING = 20;

	/**
	 * Auto-off timer, created at most once in onResume while null; it is cancelled and set back to
	 * null when it fires, on a double back press and in onDestroy.
	 */
	Timer timer;

	/*Request permisssion check*/
	private static final int REQUEST_CAMERA_RESULT = 1;
	private CameraDevice mCameraDevice;
	private CameraCaptureSession mSession;
	private CameraManager cameraManager;
	private TextureView mTextureView;
	private int mGlobalString = 0;
	private CaptureRequest.Builder mBuilder;
	private String camera2_id;
	private CameraCharacteristics cameraCharacteristics;
	private MyTorchCallback torchCallback;
	private ConsentInformation consentInformation;
	/**
	 * Guards MobileAds.initialize so it runs once, even though showConsentForm can reach
	 * initializeMobileAdsSdk from both its immediate check and its async callback.
	 */
	private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

	public TimerTask FlashmyTimer = new TimerTask() {
		@Override
		public void run() {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Clears the torch-state keys on every launch, so a new activity instance starts in the
		// "off" state; commit writes synchronously, so setFlashMode in onResume reads the cleared
		// values.
		SharedPreferences sharedPref = getSharedPreferences("Prefflashmode",
				Activity.MODE_PRIVATE); // Prefs 내용 초기화하기
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("frozen_click", "");
		editor.putString("frozen_click1", "");
		editor.putString("notificationshow", "");
		editor.commit();
		setContentView(R.layout.main);
		showConsentForm();

		// Must exist before initCamera, which registers it with the CameraManager.
		torchCallback = new MyTorchCallback();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		Locale systemLocale = getResources().getConfiguration().locale;
		systemLanguage = systemLocale.getLanguage();

		adView2 = findViewById(R.id.ADMobAD);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		 adView2.loadAd(adRequest2);

		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); /* action bar color is transparent */
		getWindow().setBackgroundDrawableResource(R.drawable.background01);/* background theme */

		defaultSharedPref = PreferenceManager
				.getDefaultSharedPreferences(FlashModeTestCamera5.this);

		// firston "0" marks a fresh launch; setFlashMode auto-presses the button only while it is
		// "0", and the button listener clears it, so the auto-start happens at most once per
		// launch.
		SharedPreferences.Editor editfirst = defaultSharedPref.edit();
		editfirst.putString("firston", "0");
		editfirst.commit();

		/* Request permisssion check */
		if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			try {
				initCamera();
			} catch (CameraAccessException e) {
				e.printStackTrace();
			}
		} else {
			clearFlags();
			requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_RESULT); //*****show dialog*****
		}
	}

	//when get authorization from the camera by permission
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode){
			case REQUEST_CAMERA_RESULT :
				// A grant does nothing here, because the button listener calls initCamera on each
				// press; a denial or an empty result array (the request was interrupted) shows a
				// dialog that cannot be dismissed with back.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				}else{
					final AlertDialog.Builder ad = new AlertDialog.Builder(this);
					ad.setTitle(R.string.Permission_Setting);
					ad.setMessage(R.string.Permission_no);
					ad.setCancelable(false);
					ad.setPositiveButton(R.string.Perm_Setting, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Opens this app's details page in system settings; if no activity
							// handles that action, it falls back to the general application list.
							try {
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
								Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
								startActivity( intent );
							}
							
						}
					});
					ad.setNegativeButton(R.string.Perm_Cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Declining clears the torch flags and closes the activity, because
							// the app cannot work without the camera permission.
							clearFlags();
							finish();
						}
					});
					ad.show();
				}
				break;

				default:
					super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		}

	}

	@Override
	protected void onPause() {

		// GreetingMsg decides whether the torch may stay on after the activity leaves the
		// foreground.
		boolean data = defaultSharedPref.getBoolean("GreetingMsg", false);
		Long.parseLong(defaultSharedPref.getString("TextColor", "0"));

		SharedPreferences sharedPref = getSharedPreferences("Prefflashmode",Activity.MODE_PRIVATE);
		frozen_click = sharedPref.getString("frozen_click", "");
		SharedPreferences.Editor editor2 = sharedPref.edit();
		// widget_out is "2" while paused and "1" while resumed.
		editor2.putString("widget_out", "2");
		editor2.commit();

		// When the torch was not locked on by the button, it is turned off and the notification is
		// removed.
		if("".equals(frozen_click)) {

			if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				try {
					initCamera();
					turnOffFlashLight();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cancelNotification(0);
		}
		// Separately, when GreetingMsg is false the torch is turned off even if locked on; so the
		// torch survives into the background only when frozen_click is "1" and GreetingMsg is
		// true.
		if(data!=true) {

			if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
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
		// Runs before the preference reads below, so the button state and torch are restored from
		// frozen_click and notificationshow first.
		setFlashMode();


			SharedPreferences sharedPref = getSharedPreferences("Prefflashmode",
					Activity.MODE_PRIVATE);
			/*frozen_click: 플래쉬 터치시 프로그램 실행*/
			frozen_click = sharedPref.getString("frozen_click", "");
			widget_click = sharedPref.getString("widget_click", "");

			/* Applying preferences, when re-entrance*/
			defaultSharedPref = PreferenceManager
					.getDefaultSharedPreferences(FlashModeTestCamera5.this);
			boolean data = defaultSharedPref.getBoolean("StartLight", false);
			String data1 = defaultSharedPref.getString("AdditionalMsg",
					"<None>");

			String data2 = defaultSharedPref.getString("Rington",
					"<None Selected>");

			// TextColor holds the auto-off delay in seconds as a string; for example "30"
			// schedules myTimer after 30 × 1000 = 30000 ms, and "0" schedules nothing.
			long autoOffSeconds =  Long.parseLong(defaultSharedPref.getString("TextColor", "0"));

			if(autoOffSeconds>0) {
				// The null check keeps repeated resumes from stacking timers; an already running
				// countdown is not restarted.
				if (timer == null) {
					timer = new Timer();
					timer.schedule(new myTimer(), autoOffSeconds* 1000);
				}
			}

		if (adView2 != null) {
			adView2.resume();
		}

		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("widget_out", "1");
		editor.commit();
		super.onResume();
	}

	/**
	 * Uses the managed-dialog API: showDialog(DLG_EXAMPLE1) reaches this once, and the activity
	 * then reuses the returned dialog; other ids yield null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DLG_EXAMPLE1:
			return createExampleDialog();


		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {

		case DLG_EXAMPLE1:

			break;
		}
	}

	private static final int DLG_EXAMPLE1 = 0;

	/**
	 * Builds the info dialog: the positive button only closes it, the neutral one opens the
	 * developer's store page, and the negative one opens an email compose screen.
	 */
	private Dialog createExampleDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.small_lamp_on);

		builder.setTitle(R.string.app_ver);

		String sMessage = getString(R.string.developed_by)+ getString(R.string.developer_name)+"\n"
				+getString(R.string.info_email)+"\n\n"
				+getString(R.string.info_msg);

		builder.setMessage(sMessage);

		builder.setPositiveButton(R.string.info_menu3, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});

		builder.setNeutralButton(R.string.info_menu2, new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
	                    .parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
	            // NO_HISTORY keeps the opened store page out of the back stack once the user
	            // leaves it.
	            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

	            try
	            {
	                startActivity(intent);
	            }
	            catch (Exception e)
	            {
	                e.printStackTrace();
	            }
	        }
	    });
	
			builder.setNegativeButton(R.string.info_menu1, new Dialog.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	
		Intent i3 = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:developer@mail.example"));//**** Email ****//
		// A device with no mail handler throws ActivityNotFoundException, which is caught and
		// printed instead of crashing.
		try {
			startActivity(i3);
		} catch(Exception e) {
			e.printStackTrace();
		}

			        }
			 });

	     AlertDialog alertDialog = builder.create();

	     
	     return alertDialog;
		}

	// 옵션메뉴 최초 생성시 호출됨
		@Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
			// Every item from R.menu.menu is inflated into this one "More" submenu, whose icon is
			// always shown in the action bar.
			SubMenu localSettings = menu.addSubMenu("More");
			localSettings.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			localSettings.getItem().setIcon(R.drawable.sub_list);
			
			MenuInflater inflater =  getMenuInflater();
			inflater.inflate(R.menu.menu, localSettings);
			return true;
		}

		// 옵션메뉴 항목 선택시 호출됨
		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			// settings5 opens the developer's store page, settings6 this app's store listing,
			// settings7 the preferences screen, and settings8 and the home button both show the
			// info dialog.
			switch (item.getItemId()) {
			case R.id.menu_settings5:

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				try {
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case R.id.menu_settings6:
				Intent intent6 = new Intent(Intent.ACTION_VIEW);
				intent6.addCategory(Intent.CATEGORY_DEFAULT);
				intent6.setData(Uri.parse("market://details?id=com.norvetra.mode"));
				try {
					startActivity(intent6);
				} catch(Exception e) {
					e.printStackTrace();
				}

				break;

			case R.id.menu_settings7:
				Intent Setting = new Intent(this , PrefActivityFromResource.class);
				startActivity(Setting);

				break;

				case R.id.menu_settings8:
					showDialog(DLG_EXAMPLE1);
					break;

			case android.R.id.home:

				showDialog(DLG_EXAMPLE1);
				break;
			}
			


			// The superclass result is returned even for handled items, so the return value does
			// not mark whether the item was consumed here.
			return super.onOptionsItemSelected(item);
		}

	private void setFlashMode(){

		SharedPreferences sharedPref = getSharedPreferences("Prefflashmode",
				Activity.MODE_PRIVATE);
	
		frozen_click = sharedPref.getString("frozen_click", "");
		notificationshow = sharedPref.getString("notificationshow", "");


		// frozen_click "1" means the torch was held on, so it is switched back on, the
		// notification is reposted and widget_click is set to "1".
		if("1".equals(frozen_click)) {
			turnOnFlashLight();
			showNotification();

			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("widget_click", "1");
			editor.commit();
		}

		final ImageButton btn_froze	= findViewById(R.id.froze_button);


		// A notificationshow value of "1" forces the off state once: the button is deselected, the
		// torch turned off and the key cleared so it is not handled again.
		if("1".equals(notificationshow)) {

			btn_froze.setSelected(false);

			turnOffFlashLight();

			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("notificationshow", "");
			editor.commit();
		}

		// The listener re-reads frozen_click on each click instead of using the field, so it acts
		// on the last committed state.
		btn_froze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{

				SharedPreferences sharedPref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
				frozen_click = sharedPref.getString("frozen_click", "");

				if("".equals(frozen_click)) {

					if(v.getId() == R.id.froze_button) {
						btn_froze.setSelected(true);
						showNotification();
					}
					// Without permission, the on state is rolled back (button, notification) and
					// the method returns before frozen_click is set, so the stored state stays
					// "off".
					if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
						try {
							initCamera();
							turnOnFlashLight();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						clearFlags();
						requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_RESULT); //*****show dialog*****
						btn_froze.setSelected(false);
						cancelNotification(0);
						return;
					}

					// Marks the torch as held on; onPause and onResume read this key to decide
					// whether to keep or restore the torch.
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putString("frozen_click", "1");
					editor.commit();

					// Clearing firston stops the auto-press in setFlashMode from firing again on
					// later resumes of this instance.
					SharedPreferences.Editor editfirst = defaultSharedPref.edit();
					editfirst.putString("firston", "");
					editfirst.commit();
				}

				else {

					if(v.getId() == R.id.froze_button) {
						btn_froze.setSelected(false);
						cancelNotification(0);
					}

					if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
						try {
							initCamera();
							turnOffFlashLight();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Unlike the on path, a missing permission here does not return, so
						// frozen_click is still cleared below.
						clearFlags();
						requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_RESULT); //*****show dialog*****
					}

					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putString("frozen_click", "");
					editor.commit();

					SharedPreferences.Editor editfirst = defaultSharedPref.edit();
					editfirst.putString("firston", "");
					editfirst.commit();
				}
			}
		});

		defaultSharedPref = PreferenceManager
				.getDefaultSharedPreferences(FlashModeTestCamera5.this);
		boolean data = defaultSharedPref.getBoolean("StartLight", false);
		String firston = defaultSharedPref.getString("firston", "");
		widget_click = sharedPref.getString("widget_click", "");

		// Auto-start runs only on the first resume after onCreate. For example, with StartLight
		// true, performClick runs the listener with frozen_click "", which turns the torch on and
		// sets firston to "", so later resumes skip this block; the widget_click path does the
		// same and also clears widget_click.
		if(firston.equals("0")) {
		    if (data == true) {
				btn_froze.performClick();
			} else if(widget_click.equals("1")) {
				btn_froze.performClick();
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putString("widget_click", "");
				editor.commit();
			}
		}

	}

	/**
	 * Uses only the first camera id reported by the system; camera2_id is set only if that camera
	 * reports a flash, so the torch methods have no target on other devices.
	 */
	@SuppressLint("MissingPermission")
	public void initCamera() throws CameraAccessException {

		try{
			if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
				String[] camera_ids_tmp = cameraManager.getCameraIdList();
				if (camera_ids_tmp != null && camera_ids_tmp.length > 0) {
					cameraCharacteristics = cameraManager.getCameraCharacteristics(camera_ids_tmp[0]);
					flash_support = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);

					//device has flash mode or not?
					if (flash_support) {
						camera2_id = camera_ids_tmp[0];
                        /* Listen for torch mode changes to keep the notification in sync. */
						cameraManager.registerTorchCallback(torchCallback, null);
					} else {
						Toast.makeText(this, "Not supported device.", Toast.LENGTH_SHORT).show();
					}
				}
			} else{
				//*** when unapproved for authorization in utility or function ***

				final AlertDialog.Builder ad = new AlertDialog.Builder(this);
				ad.setTitle(R.string.Permission_Setting);
				ad.setMessage(R.string.Permission_no);
				ad.setCancelable(false); // Prevent Backkey from the AlertDialog to close
				ad.setPositiveButton(R.string.Perm_Setting, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
							Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
							startActivity( intent );
						}
					}
				});
				ad.setNegativeButton(R.string.Perm_Cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						clearFlags();
						finish();
					}
				});
				ad.show();
			}

		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}
		/**
		 * Resets the torch and widget keys so the next launch or resume treats the torch as off;
		 * used on a double back press and by the auto-off timer.
		 */
		private void close()
    {
    	SharedPreferences sharedPref = getSharedPreferences("Prefflashmode",Activity.MODE_PRIVATE); // Prefs 내용 초기화하기
		SharedPreferences.Editor editor = sharedPref.edit();

		editor.putString("frozen_click", "");
		editor.putString("widget_click", "");


		editor.commit();
    }
	/**
	 * Performs the same reset as close; called before requesting permission or finishing after a
	 * denial.
	 */
	private void clearFlags()
	{
		SharedPreferences sharedPref = getSharedPreferences("Prefflashmode",Activity.MODE_PRIVATE); // Prefs 내용 초기화하기
		SharedPreferences.Editor editor = sharedPref.edit();

		editor.putString("frozen_click", "");
		editor.putString("widget_click", "");

		editor.commit();
	}
		@Override
		protected void onActivityResult(int requestCode, int resultCode,Intent intent)
		{
			super.onActivityResult(requestCode, resultCode, intent);

			if (resultCode == RESULT_OK)
			{
				String resultStr = intent.getStringExtra("resultText");
			}
	}

	/**
	 * Depends on initCamera having set cameraManager and camera2_id; any exception from
	 * setTorchMode, or from missing setup, is printed and the torch is left as it was.
	 */
	public void turnOnFlashLight(){
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraManager.setTorchMode(camera2_id, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
		
	/**
	 * Mirror of turnOnFlashLight with the same preconditions and the same catch-all behaviour.
	 */
	public void turnOffFlashLight(){
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraManager.setTorchMode(camera2_id, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}



	/**
	 * Keeps the notification in step with the real torch state, including changes not made through
	 * this activity.
	 */
	class MyTorchCallback extends CameraManager.TorchCallback {
		public MyTorchCallback() {
			super();
		}

		@Override
		public void onTorchModeUnavailable(String cameraId) {
			super.onTorchModeUnavailable(cameraId);
		}

		@Override
		public void onTorchModeChanged(String cameraId, boolean enabled) {
			super.onTorchModeChanged(cameraId, enabled);
			// The cameraId is not compared, so a torch change reported for any camera shows or
			// cancels the notification.
			if (enabled) {
				FlashModeTestCamera5.this.showNotification();
			} else {
				FlashModeTestCamera5.this.cancelNotification(0);
			}
		}
	}


	@Override
		protected void onDestroy()
		{
			super.onDestroy();

			// Resetting TextColor to "0" means the auto-off delay does not carry over to the next
			// launch.
			SharedPreferences.Editor editfirst = defaultSharedPref.edit();
			editfirst.putString("TextColor","0");
			editfirst.commit();

			SharedPreferences sharedPref = getSharedPreferences("Prefflashmode",Activity.MODE_PRIVATE);
			frozen_click = sharedPref.getString("frozen_click", "");

			// Unregisters the callback so torch changes after destruction no longer post
			// notifications from this activity.
			if(cameraManager!=null){
				cameraManager.unregisterTorchCallback(torchCallback);
			}

			// Cancelling here stops a pending myTimer from calling finish and touching the torch
			// after the activity is gone.
			if(timer!=null){
				timer.cancel();
				timer = null;
			}
			if(adView2!=null)
			adView2.destroy();
		}
		
		
		@Override
		public void onBackPressed()
		{
	// 기존 2초내에 버튼을 다시 클릭하면 back버튼 종료 / 타이머 실행
			long tempTime = System.currentTimeMillis();
			long intervalTime = tempTime - backPressedTime;

			// Example: a press at 10000 ms is stored; a second press at 11500 ms gives 1500 ≤ 2000
			// and exits, while one at 12500 ms gives 2500 and shows the toast again. A negative
			// interval (the clock moved back) counts as a first press.
			if (0 <= intervalTime && FINSH_INTERVAL_TIME >= intervalTime)
			{
				// After the superclass finishes the activity, the state keys, torch, notification
				// and timer are all cleared, so nothing keeps running once the user exits this
				// way.
				super.onBackPressed();
				close();
				turnOffFlashLight();
				cancelNotification(0);
				if(timer!=null){
					timer.cancel();
					timer = null;
				}
			}
			else
			{
				backPressedTime = tempTime;
				
				Context context = getApplicationContext();
				CharSequence msg = getString(R.string.menuexit);
				int duration = Toast.LENGTH_SHORT;
				
				Toast toast = Toast.makeText(context, msg, duration);
				toast.show();
			}
		}

		public void showNotification()
		{
			SharedPreferences sharedPref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE);
			frozen_click = sharedPref.getString("frozen_click", "");

		    String contentTitle = getString(R.string.app_name);

		    Intent notify = new Intent(this, com.norvetra.mode.NotificationMessage.class);
		    notify.putExtra("myName","widgetdroid");
			 // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
			 // FLAG_UPDATE_CURRENT replaces the extras of an existing matching intent.
			 PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notify, PendingIntent.FLAG_UPDATE_CURRENT |PendingIntent.FLAG_IMMUTABLE);


			// Android 8.0 and later require a channel; creating a channel with an existing id does
			// not add a second one, so repeating this on every call is harmless.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

				NotificationManager mNotificationManager =
						(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

				//make channel for oreo or later
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Check if the Android Version is greater than Oreo
					String cId = "my_channel_id_01";
					CharSequence cName = "My Notifications";
					String cDescription = "Channel description";
					Uri soundUri = null;  // Here I am assigning the null

					int importance = NotificationManager.IMPORTANCE_DEFAULT;

					@SuppressLint("WrongConstant") NotificationChannel mChannel =
							new NotificationChannel(cId, cName, importance);

					mChannel.setDescription(cDescription);
					// The channel is silent: no sound, lights or vibration, because it posts each
					// time the torch turns on.
					mChannel.setSound(soundUri, null);
					mChannel.enableLights(false);
					mChannel.setLightColor(Color.BLUE);
					mChannel.enableVibration(false);
					mNotificationManager.createNotificationChannel(mChannel);
				}

				NotificationCompat.Builder mBuilder =
						new NotificationCompat.Builder(this, "my_channel_id_01")
								.setContentTitle(getString(R.string.flashon))
								.setContentText(getString(R.string.taptooff))
								.setContentIntent(contentIntent)
								.setAutoCancel(true)
								.setSmallIcon(R.drawable.lamp_on_wi)
								.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.lamp_on_wi));

				Notification notification = mBuilder.build();

				// The fixed id 1324 is shared with cancelNotification, so posting again replaces
				// the existing notification instead of adding another.
				mNotificationManager.notify(1324, notification);

			// 8.0 이전 버전
			} else {

				// Before 8.0 the notification is ongoing, so it cannot be swiped away, but
				// auto-cancel still removes it when tapped.
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.lamp_on_wi)
						.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.lamp_on_wi))
						.setOngoing(true) // 사용자가 따로 취소할 수없듬
						.setContentTitle(getString(R.string.flashon))
						.setContentText(getString(R.string.taptooff))
						.setContentIntent(contentIntent)
						.setAutoCancel(true);

				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

				notificationManager.notify(1324, mBuilder.build());
			}
		}

	public void cancelNotification(int notificationId) {

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Cancels the single notification that showNotification posts under id 1324.
		notificationManager.cancel(1324);

}

		/**
		 * Auto-off task scheduled by onResume; it runs on the Timer's background thread, turns the
		 * torch off, clears state, cancels its own timer and closes the activity.
		 */
		private class myTimer extends TimerTask{

			@Override
			public void run() {

				close();
				turnOffFlashLight();
				cancelNotification(0);
					if(timer!=null){
						timer.cancel();
						timer = null;
					}
				finish();
			}
		}
	/**
	 * Shows the custom_toast layout as a long toast built from the application context.
	 */
	public void showToast() {
		View toastView = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout_id));
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastView);
		toast.show();
	}


	private void showConsentForm() {

		ConsentRequestParameters params = new ConsentRequestParameters.Builder()
						.build();
			consentInformation = UserMessagingPlatform.getConsentInformation(this);
			// The consent update is asynchronous: on success the form is loaded and shown only if
			// required, and the ad SDK starts once ads may be requested; failures are logged with
			// their code and message.
			consentInformation.requestConsentInfoUpdate(
				this,
				params,
				() -> {
					UserMessagingPlatform.loadAndShowConsentFormIfRequired(
				this,
				loadAndShowError -> {
					// Consent gathering failed.
					if (loadAndShowError != null) {
						Log.w(TAG, String.format("%s: %s",
							loadAndShowError.getErrorCode(),
							loadAndShowError.getMessage()));
					}

					// Consent has been gathered.
					if (consentInformation.canRequestAds()) {
						initializeMobileAdsSdk();
					}
				});
				},
				requestConsentError -> {
					// Consent gathering failed.
					Log.w(TAG, String.format("%s: %s",
						requestConsentError.getErrorCode(),
						requestConsentError.getMessage()));
				});
		// Also checks at once using consent stored from an earlier session, so ads can start
		// without waiting for the update; the atomic guard prevents a second initialization.
		if (consentInformation.canRequestAds()) {
			initializeMobileAdsSdk();
		}
	}

	private void initializeMobileAdsSdk() {
		// getAndSet returns the previous value, so only the first caller sees false and proceeds.
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}
		MobileAds.initialize(this);
	}
}
