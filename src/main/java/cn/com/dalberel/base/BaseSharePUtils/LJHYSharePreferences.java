/*
 * Wraps one named, private SharedPreferences file opened through the application context. One
 * editor is created at construction and reused by every write. Each putDate commits at once, while
 * clear only stages the removal and needs commint to take effect. Reads fall back to fixed
 * defaults for missing keys.
 */
package cn.com.dalberel.base.BaseSharePUtils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.dalberel.base.LJHYApplication;

public class LJHYSharePreferences implements SharedpreferencesImp {


	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private String name;//config文件名字

	public LJHYSharePreferences(String name) {
		this.name = name;
		initShareP();
		
	}
	

	@Override
	public void initShareP() {
		sp = LJHYApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
		editor=sp.edit();
	}

	@Override
	public void putDate(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	@Override
	public void putDate(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	@Override
	public void putDate(String key, double value) {
		// The double's bits are stored in a long, so 2.7 is read back as 2.7.
		editor.putLong(key, Double.doubleToRawLongBits(value));
		editor.commit();
	}

	@Override
	public void putDate(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	@Override
	public String getString(String key) {
		return sp.getString(key, "");
	}

	@Override
	public int getInt(String key) {
		// A missing key reads as 1, not 0.
		return sp.getInt(key,1);
	}

	@Override
	public boolean getBoolean(String key) {
		return sp.getBoolean(key,false);
	}

	@Override
	public double getDouble(String key) {
		// A missing key reads as 1.0, since the default is the long bits of 1.0.
		return Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits(1)));
	}

	@Override
	public SharedPreferences.Editor getEditor() {
		return editor;
	}

	@Override
	public void clear() {
        // Not committed here; call commint afterwards, or the next putDate commit on the shared
        // editor will apply it.
        editor.clear();
	}

	@Override
	public void commint() {
		editor.commit();
	}



	public void remove(String key){
		editor.remove(key).commit();
	}

}
