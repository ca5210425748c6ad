/*
 * Shows the app's settings screen, built from the settingpreference XML resource, and registers
 * itself with the application object when created.
 */
package com.alrivel.cyrotia.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.context.XRGPSApplication;

/**
 * 设置界面，从 settingpreference 加载设置项
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addPreferencesFromResource(R.xml.settingpreference);
		// Registration happens after the preferences load, so the activity is handed over fully
		// built.
		XRGPSApplication.getInstance().addActivity(this);
	}
}
