/*
 * Immutable description of one outgoing call, filled by ServiceMethod.createRawCall. It carries
 * the method, the fully resolved URL with its query, the headers, an optional body, the a_2 flag
 * and the d_2 object. The headers list is stored as passed, not copied, so later changes to it
 * show through.
 */
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.OutputBody;

import java.util.List;

/** A request as the service method built it, handed to the client to send. */
public final class Request {

    private final String method;

    private final String url;

    private final List<Header> headers;

    private final OutputBody body;

    /**
     * False only when a call passed false to its a_2 parameter.
     */
    private final boolean addCommonParams;

    private final Object extraInfo;

    public Request(String method, String url, List<Header> headers, OutputBody body,
                   boolean addCommonParams, Object extraInfo) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.addCommonParams = addCommonParams;
        this.extraInfo = extraInfo;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public OutputBody getBody() {
        return body;
    }

    public boolean isAddCommonParams() {
        return addCommonParams;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }
}
