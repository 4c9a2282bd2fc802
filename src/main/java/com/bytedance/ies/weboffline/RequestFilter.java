/*
 * Decides whether the offline loader may serve a file; returning true allows it.
 */
package com.bytedance.ies.weboffline;

public interface RequestFilter {
boolean accept(String str);
}
