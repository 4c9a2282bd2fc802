/*
 * Holds one int identifier for the xml resource named file_path.
 */
package com.bytedance.bdoligame.mine;

public final class R$xml {

  public static final int file_path = 2132017152;

  private R$xml() {}
}
