/*
 * Parameter marker for form fields, read by ServiceMethod when the method carries g_2.
 */
package com.bytedance.retrofit2.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A map of form fields; with encode the values are encoded by the layer, else sent as given. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface f_2 {
    /**
     * Null field values are sent as empty strings.
     */
    boolean encode() default false;
}
