// Stand-in for the Settings SDK: a settings value type that parses its stored text.
package com.bytedance.news.common.settings.api.annotation;

/** A settings value type: a(raw) turns the stored JSON text of the value into the value. */
public interface b_2<T> {
    T a(String rawValue);
}
