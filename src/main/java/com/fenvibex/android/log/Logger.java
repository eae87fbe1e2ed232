package com.fenvibex.android.log;

import android.util.Log;

/**
 * Writes debug messages to android.util.Log, tagged with the library's name or with the simple
 * name of the source (an instance or a Class).
 */
public class Logger {

	private static final String TAG = "fenvibex";

	public static void log(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void log(Object source, String message) {
		Class<?> type = source instanceof Class ? (Class<?>) source : source.getClass();
		Log.d(type.getSimpleName(), String.valueOf(message));
	}
}
