/*
 * Service contract for a JSON settings object; CacheConfig reads its cache limit from it.
 */
package com.bytedance.sdk.account.contract;

import org.json.JSONObject;

public interface JsonSettings extends ServiceMarker {

    /**
     * json接口
     */
    JSONObject getJson();
}
