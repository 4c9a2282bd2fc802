/*
 * Marker interface with no methods; AuthClient holds one implementation.
 */
package com.bytedance.xplay.auth;

public interface AuthListener {
}
