/*
 * Stand-in for the crash-report SDK, which no registry here serves. The crash-report service is
 * not rebuilt: a reported exception goes to the Android log instead, where it can be seen.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics 
{
	private static final String TAG = "Crashlytics";

	public static void logException(Throwable throwable) {
		Log.e(TAG, "logException", throwable);
	}
}
