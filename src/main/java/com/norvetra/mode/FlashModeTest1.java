/*
 * Drives a full-screen torch screen that lights the camera flash through the legacy Camera API and
 * shows a status-bar notification while it is on. State is split between the static camera handle
 * and string flags in the "Prefflashmode" and default preferences. onCreate resets those flags,
 * then setFlashMode, called from each onResume, reopens the camera, wires the toggle button and
 * may press it once automatically. The toggle stores "1" or "" in frozen_click, and onPause, the
 * auto-close timer and a double back press read that state or release the camera and cancel
 * notification 1324. The action-bar menu and a popup menu handle the same item ids, and a cached
 * info dialog offers store, web and mail links.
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
import android.hardware.Camera;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class FlashModeTest1 extends Activity{

	/**
	 * Mirrors the "frozen_click" preference: "1" while the toggle has lit the torch, "" otherwise.
	 * It is re-read from preferences before each decision rather than trusted.
	 */
	String frozen_click;
	String frozen_click1;
	String widget_click;
	String adFlag;
	String notificationshow;
	String systemLanguage;
	/**
	 * Static, so it is shared by every instance of this activity in the process and a handle
	 * opened by one instance stays visible after recreation; null means no camera is held.
	 */
	private static Camera camera;
	SharedPreferences defaultSharedPref;
	private CheckBox checkbox;
	private int mGlobalString;

	String r="";

	//Toast
	private final long FINSH_INTERVAL_TIME = 2000;   //2000=2초
	/**
	 * Time in milliseconds of the last back press that only showed the exit hint. Starting at 0
	 * makes the first press's interval the full clock value, so that press never exits.
	 */
	private long backPressedTime = 0;

	//AdMob On/Off
	private AdView adMob,adView2;

	//-------------------------------------------------------------------
	// Global DATA
	private static final int REQUEST_CAMERA_RESULT = 1;
	public static final int REQ_CODE_REQUEST_SETTING = 20;
	//-------------------------------------------------------------------

	private static String POPUP_CONSTANT = "mPopup";
	/**
	 * Names of a PopupMenu field and of a method on the object it holds, looked up by reflection
	 * in onPopupButtonClick to force menu icons to show.
	 */
	private static String POPUP_FORCE_SHOW_ICON = "setForceShowIcon";

	/**
	 * Pending auto-close timer. It is non-null only between scheduling in onResume and
	 * cancellation, which keeps at most one close scheduled.
	 */
	Timer timer;
	
	private NotificationManager nm;

	public TimerTask FlashmyTimer = new TimerTask() {
		@Override
		public void run() {
		}
	};

	@SuppressLint({"NewApi"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String deviceName = Build.MODEL;
		deviceName = deviceName.toUpperCase();

		String manufacturer = Build.MANUFACTURER;
		manufacturer = manufacturer.toUpperCase();
		// Matching devices are sent to FlashModeTestCamera3 instead. finish() only schedules this
		// activity's close, so the setup below still runs for this instance.
		if(manufacturer.equals("LGE")) {
			Intent intent = new Intent(this, FlashModeTestCamera3.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Clearing these flags on every create means a fresh launch starts with the torch recorded
		// as off, whatever a previous run left stored.
		SharedPreferences prefs = getSharedPreferences("Prefflashmode", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("frozen_click", "");
		editor.putString("frozen_click1", "");
		editor.putString("notificationshow", "");
		editor.commit();
		setContentView(R.layout.main1);

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		systemLanguage=getResources().getConfiguration().locale.getLanguage();

		adView2 = findViewById(R.id.ADMobAD);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView2.loadAd(adRequest);

		// 활성화된 액티비티의 배경을 변경한다.
		getWindow().setBackgroundDrawableResource(R.drawable.background01);

		// firston "0" arms the one-time automatic press in setFlashMode. The toggle handler
		// overwrites it with "" once a tap completes.
		defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(FlashModeTest1.this);
		SharedPreferences.Editor editorFirst = defaultSharedPref.edit();
		editorFirst.putString("firston", "0");
		editorFirst.commit();


		// Only the request is made here; the outcome arrives in onRequestPermissionsResult, and
		// the toggle checks the permission again before lighting.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

		} else {
			requestPermissions(new String[]{Manifest.permission.CAMERA
			}, REQUEST_CAMERA_RESULT);
		}

	}


	    public void onPopupButtonClick(View button){
	        //PopupMenu 객체 생성.
	        PopupMenu popup = new PopupMenu(this, button); 

	        //xml menu 파일을 PopupMenu 로 inflate.
	        MenuInflater inflater = popup.getMenuInflater(); 
	        inflater.inflate(R.menu.getmenu, popup.getMenu()); 

	        //In order icon to show it by code
	        try {
	            // Reflection reaches the popup's internal helper to force icons. Any failure, such
	            // as a missing field or method, is caught and printed, and the popup still opens
	            // without icons.
	            Field[] fields = popup.getClass().getDeclaredFields();
	            for (Field field : fields) {
	                if (POPUP_CONSTANT.equals(field.getName())) {
	                    field.setAccessible(true);
	                    Object menuPopupHelper = field.get(popup);
	                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
	                            .getClass().getName());
	                    Method setForceIcons = classPopupHelper.getMethod(
	                            POPUP_FORCE_SHOW_ICON, boolean.class);
	                    setForceIcons.invoke(menuPopupHelper, true);
	                    break;
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }       

	        //MenuItem 클릭에 대응. 
	        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
	            @Override
	            public boolean onMenuItemClick(MenuItem item) {
	                // Same item ids as onOptionsItemSelected. Every item, handled or not, returns
	                // true to mark the click consumed.
	                switch (item.getItemId()) {

	                    case R.id.menu_settings6:
	                        Intent myIntent = new Intent(Intent.ACTION_VIEW);
	                        myIntent.addCategory(Intent.CATEGORY_DEFAULT);
	                        myIntent.setData(Uri.parse("market://details?id=com.norvetra.mode"));
	                        try {
	                            startActivity(myIntent);
	                        } catch(Exception e) {
	                            e.printStackTrace();
	                        }
	                        break;

	                    case R.id.menu_settings7:
	                        startActivity(new Intent(FlashModeTest1.this,
	                                PrefActivityFromResource.class));
	                        break;

	                    case R.id.menu_settings8:
	                        showDialog(DLG_EXAMPLE1);
	                        break;

	                    case android.R.id.home:
	                        showDialog(DLG_EXAMPLE1);
	                }

	                return true;
	            }
	        });//팝업 이벤트 

	        //XML menu 파일을 팝업메뉴 형태로 출력
	        popup.show();       
	    }

	    
	    //New Permission
	    @Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			// Only camera requests are handled here. A grant does nothing further, and an empty
			// result array counts as a denial.
			if (requestCode == REQUEST_CAMERA_RESULT) {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				} else {
					//거절하면 카메라 접근이 되지 않다고 알려준다

					final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog.setTitle(R.string.Permission_Setting);
					alertDialog.setMessage(R.string.Permission_no);
					// Not cancelable, so the user must choose between opening settings and leaving
					// the activity.
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton(R.string.Perm_Setting,
							new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
								try {
									// Opens this app's details screen. If no activity handles
									// that, it falls back to the general application list.
									Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
									startActivity(intent);

								} catch (ActivityNotFoundException e) {
									e.printStackTrace();

									Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
									startActivity(intent);
								}
							}
							});
					alertDialog.setNegativeButton(R.string.Perm_Cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});

					alertDialog.show();
				}

				return;
			}
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	    }





	    
	@Override
	protected void onPause() {
		// Release rules by case: frozen_click "" releases after stopping the preview in the first
		// block. frozen_click "1" with GreetingMsg off releases in the second block. Only
		// frozen_click "1" with GreetingMsg on keeps the camera held while paused.
		boolean greetingMsg = defaultSharedPref.getBoolean("GreetingMsg", false); //OFF:false
		long mtextcolor = Long.parseLong(defaultSharedPref.getString("TextColor", "0"));
		SharedPreferences prefs = getSharedPreferences("Prefflashmode", MODE_PRIVATE);
		frozen_click = prefs.getString("frozen_click", "");

        if("".equals(frozen_click)) {
        	if(camera != null){
        		cancelNotification(0);
		        //Turn Off Flash
        		camera.stopPreview();
		        camera.release();
		        // Nulling the static handle lets setFlashMode reopen the camera on the next
		        // resume.
		        camera = null;
        	}
        }

		if(!greetingMsg) {
            if (camera != null) {
            	cancelNotification(0);
                camera.release();
                camera = null;
            }
        }

		if (adView2 != null) {
			adView2.pause();
		}

		super.onPause();  
	}
		
	@Override
	protected void onResume() {
		// setFlashMode runs first, so the camera is reopened and the toggle rebound before the
		// timer is considered.
		setFlashMode();
		defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		//Msg
		boolean mStartLight = defaultSharedPref.getBoolean("StartLight", false);
		String mAdditionalMsg = defaultSharedPref.getString("AdditionalMsg", "<None>");
		//Ring
		String mRington = defaultSharedPref.getString("Rington", "<None Selected>");
		// TextColor is read as a count of seconds. For example, "30" schedules myTimer after 30 *
		// 1000 = 30000 ms, while "0" or a negative value schedules nothing.
		long mtextcolor = Long.parseLong(defaultSharedPref.getString("TextColor", "0"));
		// The timer == null check keeps repeated resumes from stacking closes; once a close is
		// scheduled, its delay is not restarted.
		if(mtextcolor > 0 && timer == null){
			timer = new Timer();
			myTimer mt = new myTimer();
			timer.schedule(mt, mtextcolor*1000); //1000-1sec
		}

		if (adView2 != null) {
			adView2.resume();
		}

		super.onResume();
	}
		
	
	
	//-------------------------------------------------------------------
	//
	// 다이얼로그 생성부 
	//
	private static final int DLG_EXAMPLE1 = 0;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DLG_EXAMPLE1 yields a dialog; any other id returns null.
		Dialog dialog = null;
		switch (id) {
			case DLG_EXAMPLE1:
				dialog = createExampleDialog();
				break;
		}
		return dialog;
	}

	private Dialog createExampleDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.small_lamp_on);
		builder.setTitle(R.string.app_ver);
		// The message joins the developer line, a contact line and an info text, with one and then
		// two line breaks.
		builder.setMessage(getString(R.string.developed_by) + getString(R.string.developer_name) + "\n" + getString(R.string.info_email) + "\n\n" + getString(R.string.info_msg));

		// The positive button has no action; pressing it only dismisses the dialog.
		builder.setPositiveButton(R.string.info_menu3, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		builder.setNeutralButton(R.string.info_menu2, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));				
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
				// A failure to start the browser, such as having no handler, is printed and the
				// dialog simply closes.
				try {
					startActivity(intent);
				} catch(Exception e) {
					e.printStackTrace();
				}
			};
		});

		builder.setNegativeButton(R.string.info_menu1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// ACTION_SENDTO with a mailto URI targets mail apps only. If none is installed,
				// the exception is printed.
				Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:developer@mail.example"));
				try {
					startActivity(email);
				} catch(Exception e) {
					e.printStackTrace();
				}
		    }
		});

		AlertDialog dialog = builder.create();
		return dialog;
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single "More" entry always shows as an action icon, and the items from R.menu.menu sit
		// inside it as its submenu.
		SubMenu subMenu = menu.addSubMenu("More");
			MenuItemCompat.setShowAsAction(subMenu.getItem(), MenuItem.SHOW_AS_ACTION_ALWAYS); 
			subMenu.getItem().setIcon(R.drawable.sub_list);
			
			// 하위메뉴 
		    MenuInflater menuInflater = getMenuInflater();
		    menuInflater.inflate(R.menu.menu, subMenu);
		    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Same ids and actions as the popup listener, but the result comes from the superclass
		// rather than a fixed true.
		switch (item.getItemId()) {

		case R.id.menu_settings6:
			Intent myIntent = new Intent(Intent.ACTION_VIEW);
			myIntent.addCategory(Intent.CATEGORY_DEFAULT);
			myIntent.setData(Uri.parse("market://details?id=com.norvetra.mode"));
			try {
				startActivity(myIntent);
			} catch(Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.menu_settings7:
			startActivity(new Intent(this, PrefActivityFromResource.class));
			break;
				
		case R.id.menu_settings8:
			showDialog(DLG_EXAMPLE1);
			break;
			
		case android.R.id.home:
			showDialog(DLG_EXAMPLE1);
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint({"NewApi"})
	private void setFlashMode() {
		// Called on every resume. It may reopen the camera, reapply a stored lit state, handle a
		// pending turn-off flag and rebind the toggle.
		SharedPreferences prefs = getSharedPreferences("Prefflashmode", MODE_PRIVATE);
		frozen_click = prefs.getString("frozen_click", "");
		notificationshow = prefs.getString("notificationshow", "");

		if(camera == null) {
			try {
				// A failed open is swallowed and leaves camera null. Later getParameters calls
				// then throw NullPointerException, a RuntimeException, which the surrounding catch
				// blocks absorb.
				camera = Camera.open();
			} catch (RuntimeException ex) {
			}
		}

        // A stored "1" means the torch was on before, for example before onPause released the
        // camera. The torch mode, preview and notification are reapplied, and the custom toast
        // shows if that throws.
        if("1".equals(frozen_click)) {
            try {
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
                camera.startPreview();

                showNotification();
            } catch (RuntimeException ex) {
                showToast();
            }
        }
       

		final ImageButton btn_froze = findViewById(R.id.froze_button);

		// notificationshow "1" turns the flash mode off and clears the button, then clears the
		// flag so it acts only once; frozen_click is left as stored.
		if("1".equals(notificationshow)) {
            btn_froze.setSelected(false);
            try {
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
            } catch (RuntimeException ex) {
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("notificationshow", "");
            editor.commit();
        }

		// setOnClickListener replaces the listener bound on the previous resume, so the button
		// keeps a single handler.
		btn_froze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences prefs = getSharedPreferences("Prefflashmode", MODE_PRIVATE);
				// Re-read on every tap, so the branch follows the stored value, not the field from
				// the last resume.
				frozen_click = prefs.getString("frozen_click", "");

				if("".equals(frozen_click)) {
					if(v.getId() == R.id.froze_button) {
						btn_froze.setSelected(true);
						showNotification();
					}

					//New Permission Add Request, Apply
					if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

					} else {
						// Without the permission, the handler takes back the selection and the
						// notification, requests it and returns before the torch is lit or
						// frozen_click is stored. The next tap therefore takes this branch again.
						btn_froze.setSelected(false);
						cancelNotification(0);
						requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_RESULT);  // 권한체크
						//일단 return
						return;
					}

					//플래쉬 On
					try {
						// Lighting needs both torch mode and a running preview. If any call
						// throws, the button and notification are rolled back and nothing is
						// stored, so the next tap takes the on branch again.
						Camera.Parameters params = camera.getParameters();
						params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						camera.setParameters(params);
						camera.startPreview();
					} catch (RuntimeException ex) {
						showToast();
						btn_froze.setSelected(false);
						cancelNotification(0);
						return;
					}

					
					// The state is committed only after the torch is lit. firston "" also stops
					// the automatic press on later resumes.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("frozen_click", "1");
					editor.commit();
										
					SharedPreferences.Editor editor2 = defaultSharedPref.edit();
					editor2.putString("firston", "");
					editor2.commit();
					
				} else {

					if(v.getId() == R.id.froze_button) {
						btn_froze.setSelected(false);
						cancelNotification(0);
					}

					  //플래쉬 Off
					try {
						// Errors while turning off are ignored, and frozen_click is cleared
						// regardless, so the stored state reads off after this branch.
						Camera.Parameters params = camera.getParameters();
						params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						camera.setParameters(params);
					} catch (RuntimeException ex) {
					}
					
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("frozen_click", "");
					editor.commit();
					
					SharedPreferences.Editor editor2 = defaultSharedPref.edit();
					editor2.putString("firston", "");
					editor2.commit();
				}
			}


		});

		defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
	  	boolean mCheckSave = defaultSharedPref.getBoolean("StartLight", false);
	  	String firstOn = defaultSharedPref.getString("firston", "");

	  	widget_click = prefs.getString("widget_click", "");

		// firston stays "0" from onCreate until a tap completes. For example, with StartLight on,
		// the first resume presses the button, lighting sets firston "", and later resumes skip
		// this block. If that press returns early for permission or an error, firston stays "0"
		// and the next resume presses again.
		if (firstOn.equals("0")) {
			if (mCheckSave) {
				btn_froze.performClick();
			}else if(widget_click.equals("1")){
				btn_froze.performClick();
				SharedPreferences w_prefs = getSharedPreferences("Prefflashmode", MODE_PRIVATE);
				SharedPreferences.Editor w_editor = w_prefs.edit();
				w_editor.putString("widget_click", "");
				w_editor.commit();
			}
		}
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		 //for 타이머

		 SharedPreferences.Editor editor = defaultSharedPref.edit();
		 // Resetting TextColor to "0" keeps the auto-close delay from carrying into the next
		 // launch.
		 editor.putString("TextColor", "0");//타이머 ## sec
		 editor.commit();


		SharedPreferences prefs = getSharedPreferences("Prefflashmode", MODE_PRIVATE);
		frozen_click = prefs.getString("frozen_click", "");

		// Cancelling discards a pending myTimer, and nulling keeps the field consistent with no
		// scheduled close.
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
		long tempTime = System.currentTimeMillis();
		long intervalTime = tempTime - backPressedTime;
		
		// Exits only when the second press falls within FINSH_INTERVAL_TIME. Presses at 10000 and
		// 11500 ms differ by 1500 and exit. Presses at 10000 and 12500 differ by 2500, so the hint
		// shows again and 12500 becomes the new reference. The 0 <= check rejects a clock that
		// moved backwards.
		if ( 0 <= intervalTime && FINSH_INTERVAL_TIME >= intervalTime ) {
			super.onBackPressed();
			// On exit the notification, camera and timer are all dropped, matching what myTimer
			// does.
			cancelNotification(0);
			if (camera != null) {
				camera.release();
				camera = null;
			}		
			if (timer != null) {
				timer.cancel();
				timer = null;
			}


		} else {
			backPressedTime = tempTime;
			Toast.makeText(getApplicationContext(), R.string.menuexit, Toast.LENGTH_SHORT).show();     	
		}
	}
	
	//-------------------------------------------------------------------
	//
	// 토스트 
	//
	public void showToast() {
		// Shown when lighting the torch throws. The layout is inflated with the looked-up view as
		// parent, which is null if that id is not in the current content view.
		LayoutInflater inflater = getLayoutInflater();
		//XML에서 정의된 Layout, 즉 custom toast view를 받아오는 작업입니다.
		View toastLayout = inflater.inflate(R.layout.custom_toast,findViewById(R.id.custom_toast_layout_id));

		//custom toast
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastLayout);
		toast.show();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}

	/**
	 * Runs on the Timer's own background thread, not the UI thread. It releases the camera,
	 * cancels the notification and the timer, then finishes the activity.
	 */
	private class myTimer extends TimerTask {  //Activity에서 사용하는 방식

		@Override
		public void run() {
			if (camera != null) {
				camera.release();
				camera = null;
			}

			cancelNotification(0);

			// Cancelling from inside the running task is allowed and stops further tasks. Nulling
			// lets a later resume schedule a new close.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
	    	finish();
		}		
	}


	public void showNotification() {
		SharedPreferences prefs = getSharedPreferences("Prefflashmode", MODE_PRIVATE);
		frozen_click = prefs.getString("frozen_click", "");
        
        String message = getString(R.string.app_name);

        Intent intent = new Intent(this, NotificationMessage.class);
        intent.putExtra("myName", "widgetdroid");
		// Tapping the notification opens NotificationMessage with a fixed extra.
		// FLAG_UPDATE_CURRENT reuses the PendingIntent for request code 0 and refreshes its
		// extras, and FLAG_IMMUTABLE is required on newer platform versions.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_id_01";
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an existing id does not alter that channel's user
                // settings, so repeating this on each call keeps one silent channel without
                // vibration or lights.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "My Notifications", NotificationManager.IMPORTANCE_DEFAULT);

                // Configure the notification channel.
                channel.setDescription("Channel description");
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.setLightColor(Color.BLUE);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
            
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(getString(R.string.flashon))
                    .setContentText(getString(R.string.taptooff))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.lamp_on_wi)
					.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.lamp_on_wi))
                    .build();
            
            // Id 1324 is the one cancelNotification cancels, so each show replaces the previous
            // notification.
            notificationManager.notify(1324, notification);//notify to notification manager

                    
        } else {

            // Below Android O the notification is ongoing, so it cannot be swiped away, while
            // auto-cancel still removes it when tapped.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.lamp_on_wi)
					.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.lamp_on_wi))
                    .setOngoing(true)
                    .setContentTitle(getString(R.string.flashon))
                    .setContentText(getString(R.string.taptooff))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);

            // Sets an ID for the notification
            int mNotificationId = 1324;
            // Gets an instance of the NotificationManager service
            NotificationManager mNotifyMgr =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Builds the notification and issues it.
            mNotifyMgr.notify(mNotificationId, mBuilder.build());
            
        }
    }

	/**
	 * The argument is ignored; the fixed id 1324 from showNotification is always cancelled, and
	 * cancelling an absent notification has no effect.
	 */
	public void cancelNotification(int btn_id) {
        int notID = 1324; //number given to notification when it was created  
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notID);        //cancel the notification that we started
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// The request code is not checked, so any result with RESULT_OK reads the "resultText"
		// extra.
		if (resultCode == RESULT_OK) {
			// 받아온 Extra Data 가 무엇인지 구분하고, Activity 이동의 목적이었던
			// DataType 으로 Extra Data 추출( intent.get{DataType}Extra()

			String dataText = intent.getStringExtra("resultText");
		}
	}

}
