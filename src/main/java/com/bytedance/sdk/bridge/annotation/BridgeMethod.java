/*
 * Declares which methods a subscriber exposes to pages, and how BridgeManager and the dispatcher
 * treat them.
 */
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method the page may call by name. privilege is "public", "protected" or "private";
 * sync "SYNC" sends the method's return value back, "ASYNC" leaves the answer to its callback.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    /**
     * The bridge name pages call; BridgeManager files the method under it.
     */
    String value();

    String privilege() default "protected";

    String sync() default "ASYNC";
}
