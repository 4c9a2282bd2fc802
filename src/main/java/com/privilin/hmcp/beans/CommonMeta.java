/*
 * A key and value pair, v stored under k; the no-argument constructor leaves both null.
 */
package com.privilin.hmcp.beans;

public class CommonMeta {
    public String k;
    public String v;

    public CommonMeta() {
    }

    public CommonMeta(String k, String v) {
        this.k = k;
        this.v = v;
    }
}
