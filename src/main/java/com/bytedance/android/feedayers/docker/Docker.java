/*
 * Contract for a per-view-type renderer: it builds its holder, then binds the holder fully or with
 * payloads, and unbinds it.
 */
package com.bytedance.android.feedayers.docker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public interface Docker<VH extends DockerViewHolder<T>, T extends IDockerItem, C extends DockerContext> {
    VH createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup);

    void unbindViewHolder(C c, VH vh);

    void bindViewHolder(C c, VH vh, T t, int i);

    void bindViewHolderWithPayloads(C c, VH vh, T t, int i, List<Object> list);
}
