/*
 * Empty marker interface with no methods, so types mark themselves by implementing it.
 */
package com.bytedance.services.apm.api;

public interface PayloadMarker {
}
