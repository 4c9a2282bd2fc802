/*
 * Carries a log with an integer type, a byte body and optional string headers, and offers no
 * setters.
 */
package com.bytedance.services.apm.api;

import java.util.Map;

public class LogPayload {
  private int type;

  private Map<String, String> headers;

  private byte[] body;

  /**
   * Leaves headers null, so getHeaders returns null for payloads built with this constructor.
   */
  public LogPayload(int type, byte[] body) {
    this.type = type;
    this.body = body;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public byte[] getBody() {
    return body;
  }

  public int getType() {
    return type;
  }

  public LogPayload(int type, Map<String, String> headers, byte[] body) {
    this.type = type;
    this.headers = headers;
    this.body = body;
  }
}
