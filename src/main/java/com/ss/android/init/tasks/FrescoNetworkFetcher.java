/*
 * Runs each fetch as a blocking GET on a pool of three threads, so at most three image downloads
 * run at once. Success hands Fresco the body stream and its length; any failure goes to
 * callback.onFailure.
 */
package com.ss.android.init.tasks;

import com.bytedance.retrofit2.client.RawResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.ttnet.TTNetInit;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fresco's network fetcher over the app's HTTP layer (TTNet's client), so an image is fetched
 * where every other request of the app goes.
 */
class FrescoNetworkFetcher extends BaseNetworkFetcher<FetchState> {

    /**
     * Further fetches wait in the fixed pool's unbounded queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(FetchState fetchState, Callback callback) {
        executor.execute(() -> {
            RawResponse response;
            try {
                response = TTNetInit.getClient().newCall(new Request("GET", fetchState.getUri().toString(),
                        Collections.emptyList(), null, false, null)).execute();
            } catch (Throwable e) {
                // Catching Throwable makes sure the callback hears of the request whatever the
                // client throws.
                callback.onFailure(e);
                return;
            }
            InputStream in = null;
            try {
                in = response.getBody().in();
                // Fresco reads the whole stream inside onResponse, so it can be closed in finally
                // once that returns.
                callback.onResponse(in, (int) response.getBody().length());
            } catch (IOException e) {
                callback.onFailure(e);
            } finally {
                // Null when getting the body failed; a close error is dropped, the outcome being
                // already reported.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }
}
