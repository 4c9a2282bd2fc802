/*
 * Constant resource ids for three relative-time strings; the class cannot be instantiated.
 */
package com.bytedance.push.self;

public final class R$string {
  public static final int hours_ago=0x7f110158;
  public static final int just_now=0x7f1101ac;
  public static final int minutes_ago=0x7f1101c2;
  private R$string() {}
}
