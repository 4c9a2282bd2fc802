package app.sdk.http;

/** The HTTP client an SDK's config may name to send its requests with. */
public interface HttpClient {
}
