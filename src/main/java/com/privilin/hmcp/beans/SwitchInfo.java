/*
 * A named switch whose enable value is a string, not a boolean; the empty constructor leaves both
 * fields null.
 */
package com.privilin.hmcp.beans;

public class SwitchInfo {
    public String name;
    public String enable;

    public SwitchInfo() {
    }

    public SwitchInfo(String name, String enable) {
        this.name = name;
        this.enable = enable;
    }
}
