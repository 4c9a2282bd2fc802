/*
 * Fixed lookup from platform key to wrapper class name, filled once at construction; two keys map
 * to the same class.
 */
package com.bytedance.xplay;

import java.util.HashMap;

final class ManagerClassMap extends HashMap<String, String> {

  ManagerClassMap() {
    put("BTD", "com.bytedance.xplay.core.btd.BytecpManagerWrapper");
    put("HMY", "com.bytedance.xplay.core.hmy.HmcpManagerWrapper");
    put("SBY", "com.bytedance.xplay.core.btd.BytecpManagerWrapper");
  }
}
