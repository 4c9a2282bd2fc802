/*
 * Lists the styleable's attribute identifiers. Index 0 holds the value of R$attr.auto_aspectRatio.
 */
package com.bytedance.appframework;

public final class R$styleable {
    public static final int[] AutoLayout_Layout = new int[]{2130968633};
    public static final int AutoLayout_Layout_auto_aspectRatio = 0;

    private R$styleable() {
    }
}
