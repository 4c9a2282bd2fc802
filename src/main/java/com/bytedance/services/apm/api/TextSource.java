/*
 * Exposes a single getText method whose declared result is a String.
 */
package com.bytedance.services.apm.api;

public class TextSource {
  public String getText() {
    throw null;
  }
}
