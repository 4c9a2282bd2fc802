/*
 * Read by MethodInfo at registration to map each Java parameter to a member of the call's JSON.
 */
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fills the argument from the call's parameter of this name; "__all_params__" hands over the
 * whole parameter object.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeParam {
    String value();
}
