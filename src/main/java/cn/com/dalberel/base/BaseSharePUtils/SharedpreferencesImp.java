/*
 * Contract for a key-value store over SharedPreferences: typed putDate overloads, typed reads,
 * access to the shared editor, and clear followed by commint.
 */
package cn.com.dalberel.base.BaseSharePUtils;

import android.content.SharedPreferences;

public interface SharedpreferencesImp {
	void initShareP();
	void putDate(String key, String value);
	void putDate(String key, int value);
	void putDate(String key, double value);
	void putDate(String key, boolean value);
	String getString(String key);
	int getInt(String key);
	boolean getBoolean(String key);
	double getDouble(String key);
	SharedPreferences.Editor getEditor();
	void clear();
	void commint();
}
