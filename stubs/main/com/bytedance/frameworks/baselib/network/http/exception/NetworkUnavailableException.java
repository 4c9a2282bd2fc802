package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

/** Stand-in for the network library's error for a request made without a network. */
public class NetworkUnavailableException extends IOException {
}
