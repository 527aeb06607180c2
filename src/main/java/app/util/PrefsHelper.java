/*
 * Wraps one private SharedPreferences file behind static getters and setters, and each call
 * fetches the file from the given context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes the app's values (points, counted show IDs) in one SharedPreferences file. */
public class PrefsHelper {

    private static final String FILE_NAME = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() writes to disk in the background, but the in-memory value changes at once. A get
        // right after a put therefore already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
