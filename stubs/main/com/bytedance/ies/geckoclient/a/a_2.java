// Stand-in for the Gecko client's local package info (offline package SDK): a package is named by
// its channel.
package com.bytedance.ies.geckoclient.a;

public class a_2 {
    private final String channel;

    public a_2(String channel) {
        this.channel = channel;
    }

    /** The channel. */
    public String a() {
        return channel;
    }
}
