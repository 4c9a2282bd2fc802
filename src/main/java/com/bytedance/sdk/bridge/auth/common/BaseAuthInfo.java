package com.bytedance.sdk.bridge.auth.common;

/**
 * What the server says a page may call; subclasses carry the lists.
 */
public class BaseAuthInfo {
}
