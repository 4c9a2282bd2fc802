// Stand-in for the account SDK's request header type in its HTTP helpers.
package lib.account.sdk.net.http;

public interface Header {
    String getName();

    String getValue();
}
