package com.bytedance.news.common.service.manager;

/** Stand-in for the service manager SDK: creates a service registered by hand. */
public interface a_2<T> {
    T a();
}
