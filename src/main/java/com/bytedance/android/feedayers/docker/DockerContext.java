/*
 * Marker interface with no members, passed through Docker bind and unbind calls.
 */
package com.bytedance.android.feedayers.docker;

public interface DockerContext {
}
