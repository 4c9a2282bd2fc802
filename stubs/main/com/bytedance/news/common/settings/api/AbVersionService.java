// Stand-in for the Settings SDK: where the A/B version of a settings answer is handed on.
package com.bytedance.news.common.settings.api;

/** Receives the A/B version (vid) of each successful settings answer. */
public interface AbVersionService {
    void reportAbVersion(String abVersion);
}
