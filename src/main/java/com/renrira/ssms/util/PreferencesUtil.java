/*
 * Stores objects as JSON strings in the private "ssms" preferences file and reads them back
 * through Util's Gson.
 */
package com.renrira.ssms.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Objects kept as JSON in the app's preferences.
 */
public class PreferencesUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("ssms", Context.MODE_PRIVATE);
    }

    public static <T> T readObject(Class<T> clazz, Context context, String key, T fallback) {
        String json = getPreferences(context).getString(key, null);
        // An absent key returns fallback without parsing anything; a stored string is parsed into
        // clazz.
        return json == null ? fallback : Util.convert(json, clazz);
    }

    public static void writeObject(Context context, String key, Object object) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a readObject right after already sees the new value.
        getPreferences(context).edit().putString(key, Util.json(object)).apply();
    }
}
