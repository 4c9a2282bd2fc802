package com.bytedance.retrofit2.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The answer is read as a stream (a d.g_2 body). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface C {}
