/*
 * Helpers behind emoji loading and sizing. readAssetText reads an asset into one string, and
 * parseEmojiArray turns a JSON array of objects with code and value into EmojiEntry objects.
 * getDrawableIdByIndex resolves a drawable id from a name built from a fixed prefix and a code.
 * EmojiManager calls these three in that order when it loads its table. It then uses the sizing
 * helpers to turn dp into pixel heights and a height into an aspect-correct width.
 */
package com.bytedance.im.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiUtils {

    private static String resourcePrefix = "imsdk_emoji_";

    /**
     * Returns the width that keeps the intrinsic aspect ratio at the given height, e.g. 40x20 at
     * height 30 gives 60; an intrinsic height of 0 yields an infinite or NaN width.
     */
    public static float getScaledDrawableWidth(Drawable d, float height) {
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        float nh = (float) h;
        float nw = (float) w;
        return nw / (nh + 0.0f) * height;
    }

    /**
     * Returns null for a null array; elements that are not JSON objects are skipped, so the list
     * may be shorter than the array.
     */
    static List<EmojiEntry> parseEmojiArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        int arraySize = array.length();
        List<EmojiEntry> emojiList = new ArrayList<>();
        for (int i = 0; i < arraySize; i++) {
            EmojiEntry entry = parseEmojiObject(array.optJSONObject(i));
            if (entry != null) {
                emojiList.add(entry);
            }
        }
        return emojiList;
    }

    /**
     * optInt and optString fall back to 0 and "" for missing keys, so every non-null object yields
     * an entry.
     */
    static EmojiEntry parseEmojiObject(JSONObject object) {
        if (object == null) {
            return null;
        }

        EmojiEntry emoji = new EmojiEntry();
        emoji.code = object.optInt("code");
        emoji.value = object.optString("value");

        return emoji;
    }

    /**
     * Code 12 gives the name imsdk_emoji_12, looked up among the app package's drawables;
     * getIdentifier returns 0 when no such drawable exists.
     */
    public static int getDrawableIdByIndex(Context context, int index) {
        if (context == null) {
            return 0;
        }

        String resourceName = resourcePrefix + index;

        int resourceId = 0;
        try {
            resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resourceId;
    }

    /**
     * The added 0.5 makes a later truncation to int round to nearest, e.g. 23 dp at density 3.0
     * gives 69.5, used as 69 for the height.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public static float getDefaultEmojiSize(Context context) {
        return dpToPx(context, 23f);
    }

    /**
     * Lines are joined with no separator, which does not affect JSON input. A null context or an
     * IOException yields "", which EmojiManager treats as nothing to load.
     */
    static String readAssetText(Context context, String fileName) {
        if (context == null) {
            return "";
        }

        InputStream is = null;
        BufferedReader br = null;
        try {
            is = context.getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
