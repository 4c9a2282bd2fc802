// Stand-in for the Settings SDK: a settings value type that makes its default.
package com.bytedance.news.common.settings.api.annotation;

/** A settings value type: a() makes the default value, used when no value is stored. */
public interface a_2<T> {
    T a();
}
