/*
 * Records a finished IM server request for a RequestCallback: the command number, the handler's
 * arguments, the decoded Response and a status code. Every value is fixed at construction.
 */
package com.bytedance.im.core.internal.net;

import com.bytedance.im.core.proto.Response;

/**
 * One request to the IM server as its handler sees it: the command, the arguments the handler
 * sent it with, and the server's Response, or the status it failed with.
 */
public final class ImRequest {
    private final int cmd;
    private final Object[] args;
    private final Response response;
    private final int status;

    public ImRequest(int cmd, Object[] args, Response response, int status) {
        this.cmd = cmd;
        this.args = args;
        this.response = response;
        this.status = status;
    }

    /** A request that failed before reaching the server, with the given code. */
    public static ImRequest error(int status) {
        // Uses cmd 0 and an empty argument array so that getArgs is never null. The response is
        // null, so isSuccess is false whatever the status.
        return new ImRequest(0, new Object[0], null, status);
    }

    public int getCmd() {
        return cmd;
    }

    public Object[] getArgs() {
        return args;
    }

    public Response getResponse() {
        return response;
    }

    public int getStatus() {
        return status;
    }

    /** The server answered with status OK. */
    public boolean isSuccess() {
        // Both conditions must hold. A response with a nonzero status counts as failure, and so
        // does status 0 with no response, as from error(0).
        return response != null && status == 0;
    }
}
