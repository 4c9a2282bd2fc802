package com.bytedance.android.feedayers.datasource;

import b.g.j_2;

import com.bytedance.android.feedayers.docker.IDockerItem;

/**
 * Paging hooks are left empty, so this source never delivers pages itself; only the key lookup is
 * active.
 */
public class DockerItemDataSource<T extends IDockerItem> extends j_2<String, T> {
    @Override
    public void a(j_2.e_2<String> loadInitialParams, j_2.c_2<T> loadInitialCallback) {
    }

    @Override
    public void a(j_2.f_2<String> loadParams, j_2.a_2<T> loadCallback) {
    }

    @Override
    public void b(j_2.f_2<String> loadParams, j_2.a_2<T> loadCallback) {
    }

    @Override
    public String a(T t) {
        // Every null item maps to the same key, so nulls are not told apart from each other.
        return t == null ? "key_null" : t.getItemKey();
    }
}
