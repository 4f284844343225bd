/*
 * Wraps the app's default SharedPreferences with typed save and get methods. The constructor
 * creates one Editor, which is then reused. Each save puts a single value and commits
 * synchronously, so the value is written before the method returns. When a key is absent, the
 * getters return a fixed fallback: an empty string, false or zero.
 */
package com.SelraNo.LibSharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Map;

public class Preferences {
	String DEBUG_TAG = "LibSharedPreferences";
	SharedPreferences pre = null;
	SharedPreferences.Editor editor = null;

	public Preferences(Context context) {
		pre = PreferenceManager.getDefaultSharedPreferences(context);
		// This Editor is kept for the object's lifetime, so every save and clear share the same
		// buffer of pending changes.
		editor = pre.edit();
	}

	public void saveString(String key, String value) {
		Log.d(DEBUG_TAG, "saveString...,key = " + key + "|value = " + value);

		editor.putString(key, value); // 存入String类型的值
		editor.commit();
	}

	public void saveBoolean(String key, boolean value) {
		Log.d(DEBUG_TAG, "saveString...,key = " + key + "|value = " + value);

		editor.putBoolean(key, value); // 存入boolean类型的值
		editor.commit();
	}

	public void saveFloat(String key, float value) {
		Log.d(DEBUG_TAG, "saveString...,key = " + key + "|value = " + value);

		editor.putFloat(key, value); // 存入float类型的值
		editor.commit();
	}

	public void saveInt(String key, int value) {
		Log.d(DEBUG_TAG, "saveString...,key = " + key + "|value = " + value);

		editor.putInt(key, value); // 存入int类型的值
		editor.commit();
	}

	public void saveLong(String key, long value) {
		Log.d(DEBUG_TAG, "saveString...,key = " + key + "|value = " + value);

		editor.putLong(key, value); // 存入long类型的值
		editor.commit();
	}

	public String getString(String key) {
		return pre.getString(key, "");
	}

	public boolean getBoolean(String key) {
		return pre.getBoolean(key, false);
	}

	public float getFloat(String key) {
		return pre.getFloat(key, 0);

	}

	public int getInt(String key) {
		return pre.getInt(key, 0);

	}

	public long getLong(String key) {
		return pre.getLong(key, 0);

	}

	public Map<String, ?> getAll() {
		return pre.getAll();

	}

	public void clear() {
		// Removes every key in the default preferences, not only keys written through this class.
		editor.clear();
		editor.commit();
	}
}
