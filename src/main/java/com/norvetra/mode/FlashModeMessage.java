package com.norvetra.mode;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

public class FlashModeMessage extends Activity 
{
	String lamp_on;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		TextView txtTextView = new TextView(this); 			
        setContentView(txtTextView);    
        
		// Stores the widget flag: FlashModeTestCamera5.setFlashMode presses the torch button once when it
		// sees "1" on a fresh launch, then clears it.
		Intent msg=getIntent();	
		
		SharedPreferences pref = getSharedPreferences("Prefflashmode", Activity.MODE_PRIVATE); 
		SharedPreferences.Editor editor = pref.edit(); 
		editor.putString("widget_click", "1");
		editor.commit();
		
		startActivity(new Intent(FlashModeMessage.this, FlashModeTestCamera5.class));
		// Closes this blank screen so it does not stay in the back stack under FlashModeTestCamera5.
		finish();
    }   
}
