package com.bytedance.apm.impl;

import com.bytedance.services.apm.api.IHttpService;

/** The monitor's requests go through the app's TTNet layer. */
public class DefaultTTNetImpl implements IHttpService {
}
