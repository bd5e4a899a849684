package com.norvetra.mode;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class PrefActivityFromResource extends PreferenceActivity 
{
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// StartLight, GreetingMsg and TextColor, stored in the default shared preferences that
		// the torch screens read.
		addPreferencesFromResource(R.xml.preferences);
    }   
}
