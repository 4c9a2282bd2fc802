/*
 * Paging ItemKeyedDataSource for feed items, keyed by String, where each item's key comes from its
 * own getItemKey.
 */
package com.bytedance.android.feedayers.datasource;

import androidx.paging.ItemKeyedDataSource;

import com.bytedance.android.feedayers.docker.IDockerItem;

public class DockerItemDataSource<T extends IDockerItem> extends ItemKeyedDataSource<String, T> {
    @Override
    public void loadInitial(ItemKeyedDataSource.LoadInitialParams<String> loadInitialParams, ItemKeyedDataSource.LoadInitialCallback<T> loadInitialCallback) {
    }

    @Override
    public void loadAfter(ItemKeyedDataSource.LoadParams<String> loadParams, ItemKeyedDataSource.LoadCallback<T> loadCallback) {
    }

    @Override
    public void loadBefore(ItemKeyedDataSource.LoadParams<String> loadParams, ItemKeyedDataSource.LoadCallback<T> loadCallback) {
    }

    @Override
    public String getKey(T t) {
        // A null item maps to the fixed key "key_null", so all null items share that one key; any
        // other item returns getItemKey unchanged.
        return t == null ? "key_null" : t.getItemKey();
    }
}
