/*
 * Holds one emoji's numeric code, its text token and the drawable id resolved for it.
 */
package com.bytedance.im.emoji;

public class EmojiEntry {
    public int code;
    public int resourceId;
    public String value;
}
