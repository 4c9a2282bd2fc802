/*
 * The file is opened once in the constructor, and that SharedPreferences serves every later read
 * and edit; mode never reaches getSharedPreferences.
 */
package app.core.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file of the app: typed reads with a default, and its editor for writes.
 * Callers pass mode 1; the file is always opened private to the app, since Android no longer lets
 * an app share its preference files with others.
 */
public class SharedPrefsWrapper {
    private final SharedPreferences preferences;

    public SharedPrefsWrapper(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A key stored with another type makes getLong throw ClassCastException instead of returning
     * the default.
     */
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
