/*
 * Keeps one static SharedPreferences, opened under the app-name string by the constructor.
 * getString ignores its context argument and reads that shared instance, so an instance must exist
 * first.
 */
package com.fenlatra.nameart.textdesign.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlatra.nameart.textdesign.R;

public class AppPrefs {
	static SharedPreferences.Editor editor;
	static Context context;
	static SharedPreferences prefs;

	public AppPrefs(Context context2) {
		context = context2;
		prefs = context.getSharedPreferences(
				context2.getString(R.string.app_name), Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static String getString(Context context, String key,
			String defValue) {
		return prefs.getString(key, defValue);
	}

}
