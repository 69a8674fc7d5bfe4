/*
 * Typed getters and setters over one private SharedPreferences file named "preference", the same
 * file SettingActivity and MainActivity use for their other keys. Every getter gives its own
 * default when the key is absent. Every setter goes through putInt or putBoolean, which open an
 * editor and commit() synchronously, so the value is stored by the time the call returns. The
 * class keeps no state of its own and looks the file up again through the given context on each
 * call.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;

/**
 * Preferences shared by the screens, kept in the same "preference" file as MainActivity's own.
 */
public class AppPrefs {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("preference", Context.MODE_PRIVATE);
	}

	private static void putInt(Context context, String key, int value) {
		// commit() writes before returning, so a getter called straight after a setter already
		// sees the new value.
		prefs(context).edit().putInt(key, value).commit();
	}

	private static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	// Reading places (text offsets) of A and B
	static int getShioriA(Context context) {
		return prefs(context).getInt("ShioriA", 0);
	}

	static void setShioriA(Context context, int offset) {
		putInt(context, "ShioriA", offset);
	}

	static int getShioriB(Context context) {
		return prefs(context).getInt("ShioriB", 0);
	}

	static void setShioriB(Context context, int offset) {
		putInt(context, "ShioriB", offset);
	}

	/**
	 * Answers the versionCode stored before (0 on the first start); with save, stores the
	 * installed one.
	 */
	static int syncVersion(Context context, boolean save) {
		// The old value is read before the new one is stored, so the caller can compare them, for
		// example 0 on the first start against the installed versionCode.
		int oldVersion = prefs(context).getInt("Version", 0);
		if (save) {
			try {
				putInt(context, "Version", context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0).versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				// If the package lookup fails, nothing is stored, and the old value is still
				// returned.
				e.printStackTrace();
			}
		}
		return oldVersion;
	}

	static boolean isPremium(Context context) {
		return prefs(context).getBoolean("Premium", false);
	}

	static void setPremium(Context context, boolean premium) {
		putBoolean(context, "Premium", premium);
	}

	// 1: bottom, 2: top
	static int getButtonBarLocation(Context context) {
		// The default of 1 puts the bar at the bottom until a location has been chosen.
		return prefs(context).getInt("ButtonBarLocation", 1);
	}

	static void setButtonBarLocation(Context context, int location) {
		putInt(context, "ButtonBarLocation", location);
	}

	static boolean isButtonBarShowAlways(Context context) {
		return prefs(context).getBoolean("ButtonBarShowAlways", true);
	}

	static void setButtonBarShowAlways(Context context, boolean showAlways) {
		putBoolean(context, "ButtonBarShowAlways", showAlways);
	}

	// Colours, stored under the tags fontA, backgroundA, fontB and backgroundB
	static void setColor(Context context, String tag, int color) {
		// The tag is used as the key unchanged, so a getter below sees the colour only when the
		// tag is fontA, backgroundA, fontB or backgroundB.
		putInt(context, tag, color);
	}

	static int getFontColorA(Context context) {
		return prefs(context).getInt("fontA", Color.BLACK);
	}

	static int getBackgroundColorA(Context context) {
		return prefs(context).getInt("backgroundA", Color.WHITE);
	}

	static int getFontColorB(Context context) {
		return prefs(context).getInt("fontB", Color.BLACK);
	}

	static int getBackgroundColorB(Context context) {
		return prefs(context).getInt("backgroundB", Color.WHITE);
	}
}
