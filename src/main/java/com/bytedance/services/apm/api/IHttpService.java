package com.bytedance.services.apm.api;

/** The HTTP stack the monitor sends its requests with. */
public interface IHttpService {
}
