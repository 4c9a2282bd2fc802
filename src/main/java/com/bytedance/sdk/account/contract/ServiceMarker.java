/*
 * Empty marker type that bounds which types ServiceRegistry accepts and returns as services.
 */
package com.bytedance.sdk.account.contract;

public interface ServiceMarker {
}
