/*
 * Marker interface with no members, implemented by DockerViewHolder for its item type.
 */
package com.bytedance.android.feedayers.docker;

public interface DockerItemHolder<T extends IDockerItem> {
}
