// Stand-in for the Settings SDK: makes the value types of a settings implementation.
package com.bytedance.news.common.settings.b;

/** Makes a new instance of a settings value type, or null for a type it does not know. */
public interface d_2 {
    <T> T a(Class<T> type);
}
