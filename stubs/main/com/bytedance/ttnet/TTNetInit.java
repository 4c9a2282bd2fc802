package com.bytedance.ttnet;

import android.content.Context;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.retrofit2.client.RawResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.mime.BytesBody;

import java.util.Collections;

/**
 * Stand-in for TTNet's start-up: keeps the app context (for the network check), owns the one
 * OkHttp client and installs the process-wide NetworkClient over it.
 */
public final class TTNetInit {

    private static final OkClient CLIENT = new OkClient();

    private TTNetInit() {
    }

    public static void init(Context context) {
        CLIENT.context = context.getApplicationContext();
        NetworkClient.setDefault(new NetworkClient() {
            @Override
            public String post(String url, byte[] data, boolean gzip, String contentType,
                               boolean addCommonParams) throws Exception {
                RawResponse response = CLIENT.newCall(new Request("POST", url, Collections.emptyList(),
                        new BytesBody(contentType, data), addCommonParams, null)).execute();
                return new String(response.readBody(), "UTF-8");
            }
        });
    }

    public static OkClient getClient() {
        return CLIENT;
    }
}
