package com.bytedance.news.common.service.manager;

/** Stand-in for the service manager SDK: the marker of a service interface. */
public interface IService {
}
