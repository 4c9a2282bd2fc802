/*
 * Mutable holder for one list of strings that is passed to ApmMonitor.setConfig, and items stays
 * null until setItems runs.
 */
package com.bytedance.services.apm.api;

import java.util.List;

public class StringListHolder {
  private List<String> items;

  public List<String> getItems() {
    return items;
  }

  public void setItems(List<String> items) {
    this.items = items;
  }
}
