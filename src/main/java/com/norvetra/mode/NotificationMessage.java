package com.norvetra.mode;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

public class NotificationMessage extends Activity 
{
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Asks the torch screen below to switch the light off and deselect its button: its
		// setFlashMode acts on notificationshow "1" when it resumes, then clears it.
		SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE); 
		SharedPreferences.Editor editor = pref.edit(); 
		editor.putString("notificationshow", "1");
		editor.putString("frozen_click", "");
		editor.commit();
		
		finish();
    }   
}
