/*
 * Turns bracketed text tokens such as "[smile]" into inline emoji images. The emoji table is
 * loaded lazily from a JSON asset into a list and a map from token to entry, both held by one
 * shared instance. The first call to getEmojiResId or getEmojiList triggers loading.
 * parseEmojisWithSize runs a regex over the text and calls getEmojiResId for each match. It
 * attaches an EmojiImageSpan, sized from the requested pixel height, wherever a drawable id is
 * found.
 */
package com.bytedance.im.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class EmojiManager {

    private static String assetPath = "emoji/emoji.txt";

    private Map<String, EmojiEntry> emojiMap;
    private List<EmojiEntry> emojiList;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile EmojiManager instance = null;

    public static EmojiManager getInstance() {
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager();
                }
            }
        }
        return instance;
    }

    private EmojiManager() {}

    /**
     * Each entry gets its drawable id from its code and is keyed by its value, so a later entry
     * with the same value replaces an earlier one. An empty asset leaves both fields null, so the
     * next lookup tries loading again. Exceptions are printed and swallowed, leaving the fields as
     * far as they got.
     */
    private void loadEmojis(Context context) {
        final String emojiText = EmojiUtils.readAssetText(context, assetPath);
        if (TextUtils.isEmpty(emojiText)) {
            return;
        }

        try {
            JSONArray array = new JSONArray(emojiText);

            emojiList = EmojiUtils.parseEmojiArray(array);

            int arraySize = emojiList.size();

            emojiMap = new HashMap<>();

            for (int i = 0; i < arraySize; i++) {
                EmojiEntry entry = emojiList.get(i);
                if (entry != null) {
                    entry.resourceId = EmojiUtils.getDrawableIdByIndex(context, entry.code);
                    emojiMap.put(entry.value, entry);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Matches '[' followed by one or more ASCII letters, digits or CJK ideographs in U+4E00 to
     * U+9FA5, then ']'. "[smile]" matches; "[]" and "[a b]" do not.
     */
    private Pattern emojiPattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");

    public SpannableString parseEmojis(Context context, CharSequence text) {
        return parseEmojisWithSize(context, text, EmojiUtils.getDefaultEmojiSize(context));
    }

    public SpannableString parseEmojisWithSize(Context context, CharSequence text, float emojiSizePx) {
        if (text == null || context == null) {
            return null;
        }

        // Removing old emoji spans first means parsing the same text twice does not stack spans.
        // This changes the caller's Spannable.
        if (text instanceof Spannable) {
            Spannable spannable = ((Spannable) text);
            EmojiImageSpan[] imageSpans = spannable.getSpans(0, text.length(), EmojiImageSpan.class);
            if (imageSpans != null && imageSpans.length > 0) {
                for (EmojiImageSpan span : imageSpans) {
                    spannable.removeSpan(span);
                }
            }
        }

        // SpannableString.valueOf returns a SpannableString argument as is, so new spans can land
        // on the caller's object.
        SpannableString spanText = SpannableString.valueOf(text);

        Matcher m = emojiPattern.matcher(text);
        while (m.find()) {
            String sign = m.group();
            int sart = m.start();
            int end = m.end();
            int resourceId = getEmojiResId(context, sign);
            // Tokens with no table entry or no drawable get id 0 and stay plain text.
            if (resourceId > 0) {
                Drawable drawable = context.getResources().getDrawable(resourceId);
                if (drawable != null) {
                    // Height is emojiSizePx and width keeps the aspect ratio, rounded to nearest.
                    // A 48x48 drawable at 69.5 px gets width 70 and height 69.
                    drawable.setBounds(0, 0, (int) (EmojiUtils.getScaledDrawableWidth(drawable, emojiSizePx) + 0.5f), (int) emojiSizePx);
                    EmojiImageSpan span = new EmojiImageSpan(drawable);
                    span.leftMargin = 2;
                    span.rightMargin = 2;
                    spanText.setSpan(span, sart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return spanText;
    }


    public int getEmojiResId(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        // Loading is retried on every call while the map is still null.
        if (emojiMap == null) {
            loadEmojis(context);
        }

        if (emojiMap == null) {
            return 0;
        }

        EmojiEntry entry = emojiMap.get(text);

        return entry != null ? entry.resourceId : 0;
    }

    /**
     * Returns null when the asset could not be read or parsed.
     */
    public List<EmojiEntry> getEmojiList(Context context) {
        if (emojiList == null) {
            loadEmojis(context);
        }
        return emojiList;
    }

}
