package com.bytedance.crash;

import java.util.Map;

/**
 * 额外信息提供者。
 */
public interface ExtraInfoProvider {

  /**
   * @param crashType 参考 {@link CrashType}定义
   */
  Map<? extends String, ? extends String> collectExtras(CrashType crashType);
}
