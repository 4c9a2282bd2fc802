/*
 * Process-wide settings read once from a file holding a JSON object. Every top-level value is
 * stored as a string under its key, and the getters return the caller's default when nothing was
 * loaded or the key is absent. load must run before the getters have values to return; isLoaded
 * reports whether the file existed.
 */
package com.privilin.player.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ConfigReader {
    private static Map<String, String> values = null;
    private static boolean loaded = false;

    // load config from file
    public static synchronized void load(String strFile) {
        // The map is created before the file is checked, so only the first call does any work,
        // even if the file was missing or failed to parse.
        if (values != null) {
            return;
        }

        values = new HashMap<>();

        try {
            File filepath = new File(strFile);

            if (!filepath.exists()) {
                return;
            }

            // Set as soon as the file exists, so isLoaded stays true even if reading or parsing
            // below fails.
            loaded = true;

            FileInputStream fis = new FileInputStream(strFile);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);

            String content = "";
            String strLine;
            while ((strLine = br.readLine()) != null) {
                content += strLine;
            }

            Log.i("ConfigReader", "config content: " + content);
            JSONObject json = new JSONObject(content);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns non-string values such as numbers or nested objects into text,
                // so {"port": 80} is stored as "80".
                String value = json.getString(key);
                values.put(key, value);
                Log.i("ConfigReader", String.format("read key: %s, value: %s", key, value));
            }

            br.close();
            isr.close();
            fis.close();
        } catch (Exception e) {
            // Any failure is only logged; values keeps whatever was stored before the error.
            Log.e("ConfigReader", "init got exception: " + e.toString());
        }
    }

    public static boolean hasKey(String key) {
        return values != null && values.containsKey(key);
    }

    // get status if config file exist
    public static boolean isLoaded() {
        return loaded;
    }

    // read string value from config
    public static String getString(String key, String def) {
        if (values == null) {
            return def;
        }

        if (values.containsKey(key)) {
            return values.get(key);
        }

        return def;
    }

    // read int value from config
    public static int getInt(String key, int def) {
        if (values == null) {
            return def;
        }

        if (values.containsKey(key)) {
            try {
                // Trimmed before parsing, so " 42 " gives 42; non-integer text such as "4.2" is
                // logged and def is returned.
                String strValue = values.get(key).trim();
                return Integer.valueOf(strValue);
            } catch (Exception e) {
                Log.e("ConfigReader", "readInt got exception: " + e.toString());
                return def;
            }
        }

        return def;
    }
}
