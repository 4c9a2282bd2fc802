/*
 * Delegates to UrlBuilder.buildUrl, so these urls follow the same production or BOE host switch.
 */
package com.bytedance.xplay.base;

/**
 * Urls of the cloud-play service's business APIs (recording, live); they share the play host.
 */
public class ApiUrlBuilder {

    private ApiUrlBuilder() {
    }

    public static String build(String path) {
        return UrlBuilder.buildUrl(path);
    }
}
