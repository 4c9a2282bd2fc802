/*
 * Service contract for per-module storage accounting, where modules are registered and
 * unregistered by StorageModule instance. Callers query occupied and clearable sizes for one
 * module or for all of them, either as totals or as nested String-to-Long maps. They can also
 * clear one module or all modules, getting a long back.
 */
package com.bytedance.services.storagemanager.api;

import com.bytedance.news.common.service.manager.IService;

import java.util.Map;

public interface ITTStorageManagerService extends IService {
  Map<String, Map<String, Long>> getTotalModuleOccupiedSizeAndPath();

  long getTotalModuleOccupiedSize();

  Map<String, Long> getCouldClearedSizeAndPathByModule(String module);

  Map<String, Long> getTotalOccupiedSizeAndPathByModule(String module);

  long getTotalModuleOfTTOccupiedSize();

  Map<String, Map<String, Long>> getTotalModuleCouldClearedSizeAndPath();

  Map<String, Map<String, Long>> getTotalModuleOfTTOccupiedSizeAndPath();

  void registerModule(StorageModule module);

  long getCouldClearedSizeByModule(String module);

  long getTotalOccupiedSizeByModule(String module);

  long clearTotalModule();

  long getTotalModuleCouldClearedSize();

  void unregisterModule(StorageModule module);

  long clearModule(String module);
}
