/*
 * Method marker that makes ServiceMethod send POST.
 */
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** HTTP POST; the value is the path under the base URL, unless a @D argument gives the URL. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface POST {
    /**
     * The empty default posts to the base URL itself.
     */
    String value() default "";
}
