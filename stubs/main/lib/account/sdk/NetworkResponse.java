// Stand-in for the account SDK's HTTP answer as its network interface returns it: final URL,
// status, headers and the body text.
package lib.account.sdk;

import java.util.List;

public class NetworkResponse {
    private final String url;
    private final int status;
    private final List<HttpHeader> headers;
    private final String body;

    public NetworkResponse(String url, int status, List<HttpHeader> headers, String body) {
        this.url = url;
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
