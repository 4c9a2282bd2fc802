/*
 * Parameter marker for query maps, added after URL resolution.
 */
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A map of query parameters; with encode the values are encoded by the layer, else sent as given. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryMap {
    /**
     * With false, values must already be percent-encoded. A null map adds nothing.
     */
    boolean encode() default false;
}
