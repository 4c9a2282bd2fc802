/*
 * Exposes the fixed platform-key to wrapper-class-name map as one shared static instance.
 */
package com.bytedance.xplay;

import java.util.Map;

public final class ManagerRegistry {

  public static final Map<String, String> MANAGER_CLASSES = new ManagerClassMap();
}
