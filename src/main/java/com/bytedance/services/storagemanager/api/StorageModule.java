/*
 * Empty interface whose implementations are registered with the storage manager service.
 */
package com.bytedance.services.storagemanager.api;

public interface StorageModule {
}
