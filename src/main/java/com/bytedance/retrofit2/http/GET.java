/*
 * Method marker that makes ServiceMethod send GET.
 */
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** HTTP GET; the value is the path under the base URL, unless a @D argument gives the URL. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GET {
    /**
     * The empty default leaves the base URL itself as the target.
     */
    String value() default "";
}
