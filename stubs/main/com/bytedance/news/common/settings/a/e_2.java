// Stand-in for the Settings SDK: the log sink the app hands in with its config.
package com.bytedance.news.common.settings.a;

/** Where the settings SDK writes its log: c() says whether to log at all, e() writes one line. */
public interface e_2 {
    void e(String category, String message);

    boolean c();
}
