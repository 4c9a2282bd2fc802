/*
 * Opens the named file once in MODE_PRIVATE and keeps it. getString returns the default only when
 * the key is absent, and edits apply once the caller commits or applies the editor.
 */
package app.codec.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file of the app. */
public class SpStore {
    private final SharedPreferences preferences;

    public SpStore(Context context, String name, int version) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
