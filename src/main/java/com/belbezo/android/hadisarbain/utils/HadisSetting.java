/*
 * Keeps a first-run flag in one shared instance and mirrors it to SharedPreferences under
 * PREF_FIRST_RUN. load reads it, with false when the key is absent. save writes the current value,
 * and updateFirstRun sets and writes it in one step. setFirstRun alone changes only memory.
 */
package com.belbezo.android.hadisarbain.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbezo.android.hadisarbain.common.ApplicationConstant;

public class HadisSetting {


	public static HadisSetting instance = new HadisSetting();

	private boolean firstRun = false;

	/**
	 * None of the load, save or update methods read or write this field.
	 */
	private Context context;

	private HadisSetting(){

	}

	public static void load(SharedPreferences prefs) {

		instance.firstRun = prefs.getBoolean(ApplicationConstant.PREF_FIRST_RUN, false);


	}

	public static void save(SharedPreferences prefs) {

		final SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean(ApplicationConstant.PREF_FIRST_RUN, instance.firstRun);

		// commit writes to storage synchronously on the calling thread.
		editor.commit();

	}

	public static HadisSetting getInstance() {
		return instance;
	}

	public boolean isFirstRun() {

		return this.firstRun;
	}

	public void setFirstRun(boolean val) {

		this.firstRun = val;
	}

	public static void updateFirstRun(SharedPreferences prefs,
                                      boolean isFirstRun) {

		instance.setFirstRun(isFirstRun);

		final SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean(ApplicationConstant.PREF_FIRST_RUN, instance.firstRun);

		editor.commit();
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
