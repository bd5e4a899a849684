/*
 * Drives a one-button torch screen on the legacy Camera API: onResume calls setFlashMode, which
 * opens the shared static camera, restores the torch from stored flags and wires the button that
 * toggles FLASH_MODE_TORCH. State lives in two preference stores: the private "Prefflashmode" file
 * (frozen_click marks the torch as lit, notificationshow and widget_click are one-shot requests)
 * and the default preferences (firston, StartLight, GreetingMsg, TextColor). onCreate clears the
 * flags and sets firston to "0", so the automatic press in setFlashMode keeps firing until the
 * button handler completes a toggle. A status notification with id 1324 mirrors the lit state, and
 * an optional timer turns the light off and closes the screen. onPause, onBackPressed and the
 * timer release the camera.
 */
package com.norvetra.mode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.Toast;

import androidx.annotation.RequiresApi;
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

public class FlashModeTest extends AppCompatActivity 
{    
	private static final int DLG_EXAMPLE1 = 0;
	private CheckBox checkbox;
	public static final int REQ_CODE_REQUEST_SETTING = 20;
    String r = "";
    SharedPreferences defaultSharedPref;
    String notificationshow,widget_click,frozen_click,frozen_click1,adFlag,systemLanguage;
    
    /**
     * Static, so one Camera handle is shared by every instance of this activity and by the timer
     * thread; each release path sets it back to null so setFlashMode reopens it on the next
     * resume.
     */
    private static Camera camera;
    private AdView adView2,adMob;
    private NotificationManager nm;
    
	private int mGlobalString;  
	
    /**
     * Used both in onCreate and in the button handler; onRequestPermissionsResult reacts only to
     * this code and hands any other to the superclass.
     */
    private static final int REQUEST_CAMERA_RESULT = 1;
    /**
     * Set only in onResume when TextColor is above zero and no timer exists yet, and nulled by
     * myTimer, onDestroy and onBackPressed so that the null check lets a new one be scheduled.
     */
    Timer timer;
    
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Reset flash state
	    SharedPreferences pref_under = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE); 
		// Clears the lit-torch and notification flags on every fresh creation, so a new instance
		// starts with the light treated as off even if an earlier one left "1" behind.
		SharedPreferences.Editor editor2 = pref_under.edit(); 
		editor2.putString("frozen_click", "");
		editor2.putString("frozen_click1", "");
		editor2.putString("notificationshow", "");
		editor2.commit();

		// Full screen
        getWindow().setFlags( 
    			WindowManager.LayoutParams.FLAG_FULLSCREEN  , 
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		setContentView(R.layout.main);

			// 애드몹 초기화
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        Configuration config=getResources().getConfiguration();
		systemLanguage=config.locale.getLanguage();		
		
        adView2=findViewById(R.id.ADMobAD);
   
        AdRequest adRequest = new AdRequest.Builder().build();
       
        adView2.loadAd(adRequest);
        
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setBackgroundDrawableResource(R.drawable.background01);

        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefEdit = defaultSharedPref.edit();
        // firston "0" arms the automatic press in setFlashMode; the button handler sets it to ""
        // after a toggle, so later resumes do not press again.
        prefEdit.putString("firston", "0");
        prefEdit.commit();

		// Check permissions
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
				PackageManager.PERMISSION_GRANTED) {
		} else {
			// requestPermissions exists from API 23, which is why the method is marked RequiresApi
			// M; the answer arrives in onRequestPermissionsResult.
			requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA_RESULT);

		}

    }
    
    // 권한 결과 처리
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        
		switch(requestCode){
			case REQUEST_CAMERA_RESULT:
				// An empty grantResults array means the request was interrupted, and it is handled
				// the same way as a denial.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){					
				}
				else {		    
				    AlertDialog.Builder builder = new AlertDialog.Builder(this);
				    builder.setTitle(R.string.Permission_Setting);
				    builder.setMessage(R.string.Permission_no);
				    // Not cancellable, so the user must either go to settings or take the cancel
				    // button, which closes the activity.
				    builder.setCancelable(false);
				    
				    builder.setPositiveButton(R.string.Perm_Setting, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				            try{
				                // Opens this app's own details page in system settings, where the
				                // camera permission can be switched on.
				                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
				                startActivity(intent);
				            }
				            catch (ActivityNotFoundException e){
				                e.printStackTrace();
				                // When no activity handles the details action, the general
				                // application list is opened instead.
				                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS); 
				                startActivity(intent);
				            }
				        }
				    });
				    builder.setNegativeButton(R.string.Perm_Cancel, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				            finish();
				        }
				    });
				    builder.show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		
		}
    }
    
	
    @Override
    protected void onPause() 
    {  	
    	// With GreetingMsg off the camera is let go on every pause, even while lit; with it on, a
    	// lit torch keeps running while the screen is hidden.
    	Boolean isGreetingMsg = defaultSharedPref.getBoolean("GreetingMsg", false);
    	long setTime=(Long.parseLong(defaultSharedPref.getString("TextColor", "0")));
    	
    	SharedPreferences pref_under = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE); 
		frozen_click = pref_under.getString("frozen_click", "");
 
		// frozen_click "" means the torch is off, so the camera is stopped and freed whatever
		// GreetingMsg says; with "1" this block is skipped and the next check decides.
		if ("".equals(frozen_click) && camera!=null)
		{
			cancelNotification(0);						
			camera.stopPreview();	
			camera.release();
			camera = null;	
		}
		// Runs after the first block, so camera may already be null here; it only catches the lit
		// case with GreetingMsg off. frozen_click stays "1", so the next setFlashMode reopens the
		// camera and lights it again.
		if (isGreetingMsg==false && camera!=null)
		{			
			cancelNotification(0);						
			camera.release();
			camera = null;	
		}	
		if (adView2 != null) {
			adView2.pause();
		}
        super.onPause();
        
    }
    
    
    @Override
    protected void onResume() 
    {
    	// Runs before super.onResume, reopening the camera and relighting from frozen_click each
    	// time the screen comes back.
    	setFlashMode(); // flash button
    	
    	defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
    	Boolean isStartLight = defaultSharedPref.getBoolean("StartLight", false);
    	String AdditionalMsg = defaultSharedPref.getString("AdditionalMsg", "<None>");
    	String RingtoneSelected = defaultSharedPref.getString("Rington", "<None Selected>");
        
        // Start timer   
    	long setTime=(Long.parseLong(defaultSharedPref.getString("TextColor", "0")));
    	
    	// Example: TextColor "30" schedules myTimer 30 * 1000 = 30000 ms later; "0" or a negative
    	// value schedules nothing, and a timer that already exists is not restarted.
    	if (setTime>0 && timer == null)     
    	{
    		timer = new Timer();
            myTimer mytimer = new myTimer();
            timer.schedule(mytimer, setTime*1000);  
    	}		    	
        
		if (adView2 != null) {
			adView2.resume();
		}
		
		super.onResume();

    }
    
    
    
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) 
	{	
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		switch (id) 
		{          
	        case DLG_EXAMPLE1:	              	
	        	// Reached through showDialog(DLG_EXAMPLE1) from the home and menu_settings8 items;
	        	// the activity keeps the built dialog and shows it again on later calls.
	        	dialog = createExampleDialog();
	        break;

	        default:
	        dialog = null;
	        break;
		}
		
		return dialog;
	}   
	
	
	private Dialog createExampleDialog() 
	{  
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setIcon(R.drawable.small_lamp_on);
		builder.setTitle(R.string.app_ver);  
		builder.setMessage(getString(R.string.developed_by) + getString(R.string.developer_name) +"\n" + getString(R.string.info_email) + "\n\n" + getString(R.string.info_msg));  

	  	builder.setPositiveButton(R.string.info_menu3, new DialogInterface.OnClickListener() 
	  	{  
			public void onClick(DialogInterface dialog, int whichButton){}		        	
		});  
		builder.setNeutralButton(R.string.info_menu2, new DialogInterface.OnClickListener() 
	  	{  
			public void onClick(DialogInterface dialog, int whichButton) 
			{ 
				Intent icon = new Intent (Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper"));
				// NO_HISTORY keeps the store page out of the back stack once the user leaves it.
				icon.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);		    			    	
				// Catches the case where no app can open the link, so the tap then does nothing.
				try	{startActivity(icon);}
	 			catch(Exception e){e.printStackTrace();}
		    }  
		});  
		
		builder.setNegativeButton(R.string.info_menu1, new DialogInterface.OnClickListener() 
	  	{  
			public void onClick(DialogInterface dialog, int whichButton) 
			{				
		    	Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example"));
		    	try	{startActivity(email);}
		    	catch(Exception e){e.printStackTrace();}
		    }  
		});
		
	  	return builder.create();
	}
	

	 /*
	  * 디폴트 메뉴 생성(Activity의 onCreateOptionsMenu 이용)
	  * */	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
	{	
		SubMenu Menu_1 = menu.addSubMenu("More");
		// Pins the submenu to the action bar as an icon; the items from R.menu.menu are inflated
		// into it rather than into the top-level menu.
		MenuItemCompat.setShowAsAction(Menu_1.getItem(), MenuItemCompat.SHOW_AS_ACTION_ALWAYS); 
		Menu_1.getItem().setIcon(R.drawable.sub_list);
		
		MenuInflater mInflater = getMenuInflater();		
		mInflater.inflate(R.menu.menu, Menu_1);		
		
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {	       	    	
		    case R.id.menu_settings7:
		    	Intent settingsActivity = new Intent(this, PrefActivityFromResource.class);	
				startActivity(settingsActivity);				
				break;	

		    case android.R.id.home:
		    	showDialog(DLG_EXAMPLE1);				
				break;
					    	    
		    case R.id.menu_settings5:
	 			Intent icon = new Intent (Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper"));
	 			icon.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);		    			    	
	 			 try	{startActivity(icon);}
	 			catch(Exception e){e.printStackTrace();}
		    	break;	    	
		    	
		    case R.id.menu_settings6:	  	
			    Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
			    marketLaunch.addCategory(Intent.CATEGORY_DEFAULT);
			    marketLaunch.setData(Uri.parse("market://details?id=com.norvetra.mode"));
			    try	{startActivity(marketLaunch);}
			    catch(Exception e){e.printStackTrace();}

		    	break;
		    	
	        case R.id.menu_settings8:
	        	showDialog(DLG_EXAMPLE1);	        	
	            break;	  
	    }	   
	    
   	 // Every case falls through to here, so the superclass result is what the menu system
   	 // receives.
   	 return super.onOptionsItemSelected(item);

  	}
	
	
    
    private void setFlashMode()
	{
    	SharedPreferences pref_under = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE); 
		frozen_click = pref_under.getString("frozen_click", "");		
		notificationshow = pref_under.getString("notificationshow", "");
		
        try 
        {
        	// Camera.open throws RuntimeException when the camera is absent, busy or not
        	// permitted; it is swallowed, leaving camera null, and the later getParameters calls
        	// then throw NullPointerException, a RuntimeException that their catch blocks handle.
        	if (camera == null) 
        	{
                camera = Camera.open();
            }
        } 
        catch (RuntimeException e) {}  

        final ImageButton btn_froze = findViewById(R.id.froze_button);
        
        // frozen_click "1" means the torch was lit when the camera was last let go, so it is
        // switched back on and the notification posted again; a failure shows the custom toast.
        if ("1".equals(frozen_click))
		{
			try 
	        {
	            Camera.Parameters params = camera.getParameters();
	            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	            camera.setParameters(params);
	            camera.startPreview();
	            showNotification();
	        } 
	        catch (RuntimeException e) 
	        {
	        	showToast();
	        }		  	
		}
        
		// Checked after the relight, so a pending notificationshow request turns the torch off
		// even if the block above just turned it on; the flag is cleared so it acts only once.
		if ("1".equals(notificationshow))
		{
			btn_froze.setSelected(false);
            try 
	        {
	            Camera.Parameters params = camera.getParameters();
	            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	            camera.setParameters(params);
	        } 
	        catch (RuntimeException e) {}
            SharedPreferences.Editor editor = pref_under.edit(); 
			editor.putString("notificationshow", "");					
			editor.commit();
		}
		
		// Set again on every resume, replacing the previous listener; frozen_click is read fresh
		// inside, so the toggle follows the stored state rather than the field.
		btn_froze.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
	        {
            	SharedPreferences pref_under = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE); 
        		frozen_click = pref_under.getString("frozen_click", "");	
        		
        		if ("".equals(frozen_click)) 
        		{
        			if (v.getId() == R.id.froze_button) 
        			{
        				// The button is selected and the notification shown before the permission
        				// check; both are taken back when permission is then requested.
        				btn_froze.setSelected(true);
        				showNotification();
        			}		        		
        			
        			// When permission is missing, the request makes this activity pause and
        			// resume; firston is still "0", so with StartLight on the automatic press in
        			// setFlashMode runs again after the answer.
        			if (checkSelfPermission(Manifest.permission.CAMERA) !=
        					PackageManager.PERMISSION_GRANTED) {
        				btn_froze.setSelected(false);
        				cancelNotification(0);
        				requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA_RESULT);
        			} else {
						try {
							// A RuntimeException here, including from a null camera, undoes the
							// selection and notification and returns before frozen_click is set,
							// so the stored state stays off.
							Camera.Parameters params = camera.getParameters();
							params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
							camera.setParameters(params);
							camera.startPreview();
						} catch (RuntimeException e) {
							showToast();
							btn_froze.setSelected(false);
							cancelNotification(0);
							return;
						}

						SharedPreferences.Editor editor = pref_under.edit();
						// Written only after the torch has started, so onPause and the next
						// setFlashMode see it as lit.
						editor.putString("frozen_click", "1");
						editor.commit();

						SharedPreferences.Editor prefEdit = defaultSharedPref.edit();
						prefEdit.putString("firston", "");
						prefEdit.commit();
					}
        		}
        		else
        		{		        			
        			if (v.getId() == R.id.froze_button) 
        			{
        				btn_froze.setSelected(false);
        				cancelNotification(0);
        			}
        			// Turning the flash off leaves the camera open and previewing; onPause later
        			// stops and frees it because frozen_click is "" by then.
        			try 
			        {
			            Camera.Parameters params = camera.getParameters();
			            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			            camera.setParameters(params);
			        } 
			        catch (RuntimeException e) 
			        {
			        }
        			
        			// Written even if the camera call failed, so the stored state becomes off
        			// either way.
        			SharedPreferences.Editor editor = pref_under.edit(); 
	            	editor.putString("frozen_click", ""); 	
					editor.commit();
					
					SharedPreferences.Editor prefEdit = defaultSharedPref.edit();
	        		prefEdit.putString("firston", "");
        			prefEdit.commit();
        		}        		
            }
        });	
		
		
		// Start on Startup
        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		
        Boolean isStartLight = defaultSharedPref.getBoolean("StartLight", false);
    	String firston = defaultSharedPref.getString("firston", "");		    	
    	SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE); 			
		widget_click = pref.getString("widget_click", "");
		
		// Example: after onCreate firston is "0"; with StartLight on, the first resume presses the
		// button and a successful toggle sets firston to "", so later resumes skip this.
		// widget_click "1" gives one press and is cleared right after, whether or not the torch
		// came on.
		if (firston.equals("0")) {

			if (isStartLight) // after boot
			{
				btn_froze.performClick();
			}
			else if (widget_click.equals("1"))
			{

				btn_froze.performClick();

				// widget off
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("widget_click", "");
				editor.commit();
			}
		}
    }

    
    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();
    	
    	// Resets the timer seconds to "0" so a later launch schedules no auto-off unless the
    	// setting is changed again.
    	SharedPreferences.Editor editor_text_color = defaultSharedPref.edit(); 
    	editor_text_color.putString("TextColor", "0"); 	
    	editor_text_color.commit();
			    	
    	SharedPreferences pref_under = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE); 
		frozen_click = pref_under.getString("frozen_click", "");
		
        // Cancels a pending auto-off so myTimer does not fire after the activity is gone.
        if (timer != null) 
        {
        	timer.cancel(); 
        	timer = null; 
        }
        
        if (adView2 != null) {
			adView2.destroy();
		}
    }
    
    
    @Override
    public void onBackPressed() 
    {
        // Example: a first press at 10000 ms is stored and shows the toast; a second at 11500
        // gives 1500, within 0..2000, and exits; one at 12500 gives 2500, so it counts as a new
        // first press.
        long tempTime = System.currentTimeMillis();
        long intervalTime = tempTime - backPressedTime;

        // The lower bound rejects a negative interval, which occurs when the clock has moved
        // backwards.
        if ( 0 <= intervalTime && FINSH_INTERVAL_TIME >= intervalTime ) 
        {    
            super.onBackPressed();
    		cancelNotification(0);
    		
            // Released without stopPreview, so the torch goes out together with the camera.
            if (camera != null) 
            {        	
                camera.release();
                camera = null;
            }
            if (timer != null) 
            {
            	timer.cancel(); 
            	timer = null; 
            }
		}     
        else 
        {     
            backPressedTime = tempTime;
            Toast.makeText(getApplicationContext(), R.string.menuexit, Toast.LENGTH_SHORT).show();
        }	
       
    }

    private final long FINSH_INTERVAL_TIME = 2000;
    private long backPressedTime = 0;  
    public TimerTask FlashmyTimer = new TimerTask() 
    {
        public void run() {}
    };
    
    // Turns the flash off and closes the activity when the timer expires
    private class myTimer extends TimerTask 
    {
        /**
         * Runs on the Timer's own thread, not the UI thread; it frees the camera, removes the
         * notification, cancels its own timer and finishes the activity.
         */
        public void run() 
        {      
    		if (camera != null) 
        	{
                camera.release();
                camera = null;
            }
        	
        	cancelNotification(0);
        	
        	if (timer != null) 
            {
        		timer.cancel();
        		timer = null; 
        	}
        	finish();
    	}
    }
    
    public void showNotification() 
	{  	
		SharedPreferences pref_under = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE); 
		frozen_click = pref_under.getString("frozen_click", "");			
		
		String notificationText, notificationTitle;

		notificationText = getString(R.string.taptooff);
		notificationTitle = getString(R.string.flashon);
		
		// From API 26 a notification must name a channel, so the channel is created first;
		// creating one with an existing id again is allowed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
		{
		
			Intent intent = new Intent(this, NotificationMessage.class);    
		    intent.putExtra("myName", "widgetdroid");   
		    
			// FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, and
			// FLAG_IMMUTABLE stops the system from filling in the intent.
			PendingIntent resultPending = PendingIntent.getActivity(this, 0,  intent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			
			// Get a reference to NotificationManager 
		    nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE); 
		    
			 if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

				    String id = "my_channel_id_01";   	// The id of the channel. 	    
				    CharSequence name = "My Notifications";     // The user-visible name of the channel.
				    String description = "Channel description";	// The user-visible description of the channel.

				    final NotificationChannel nc = new NotificationChannel(
							id,
							name,
							NotificationManager.IMPORTANCE_DEFAULT
					);
				    
				    nc.setDescription(description);
				    // A silent channel with no sound, lights or vibration, since the notification
				    // only reports that the torch is lit.
				    nc.setSound(null, null);
				    nc.enableLights(false);
				    nc.setLightColor(Color.BLUE);
				    
				    nc.enableVibration(false);
				    nm.createNotificationChannel(nc);
				}
			 
			// put your icon file in res/drawable folder
			
			NotificationCompat.Builder notification = new NotificationCompat.Builder(this,"my_channel_id_01")
			.setContentTitle(notificationTitle)
			.setContentText(notificationText)
			.setContentIntent(resultPending)
			.setAutoCancel(true)
			.setSmallIcon(R.drawable.lamp_on_wi)
			.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.lamp_on_wi));
			
			// Must match the id cancelNotification removes, or the notification would outlive the
			// torch.
			int STATE_NOTIFICATION = 1324;  
			nm.notify(STATE_NOTIFICATION, notification.build());
			
	    } else {
	    	
	    	// Below API 26 the builder without a channel is used, and setOngoing keeps the
	    	// notification from being swiped away.
	    	Intent intent = new Intent(this, NotificationMessage.class);    
		    intent.putExtra("myName", "widgetdroid");      
				    
			PendingIntent resultPending = PendingIntent.getActivity(this, 0,  intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			
			// Get a reference to NotificationManager 
		    nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE); 
			
			// put your icon file in res/drawable folder
			
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
			.setSmallIcon(R.drawable.lamp_on_wi)
			.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.lamp_on_wi))
			.setOngoing(true)
			.setContentTitle(notificationTitle)
			.setContentText(notificationText)
			.setContentIntent(resultPending)
			.setAutoCancel(true);		
			
			((NotificationManager)
					getSystemService(NOTIFICATION_SERVICE)).notify(1324, notificationBuilder.build());
	    }
	}
	    
	
    /**
     * Removes the notification that showNotification posts under id 1324.
     */
    public void cancelNotification(int notifyID) 
    {
		NotificationManager nms = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		nms.cancel(1324);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) 
		{
			String resultText = data.getStringExtra("resultText");
		}
	}	
    
    /**
     * Shown when the torch cannot be switched on; the custom_toast layout gives the long toast its
     * look.
     */
    public void showToast()
    {
    	LayoutInflater inflater = getLayoutInflater(); 
		View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout_id)); 
		Toast toast = new Toast(getApplicationContext()); 
		toast.setDuration(Toast.LENGTH_LONG); 
		toast.setView(layout); 
		toast.show(); 
    }
}
