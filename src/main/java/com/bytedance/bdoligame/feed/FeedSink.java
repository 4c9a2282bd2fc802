/*
 * Declares a receiver for feed data: either one item at a position or a whole result.
 */
package com.bytedance.bdoligame.feed;

public interface FeedSink<R, F> {



    void acceptAt(int position, F data);

    void accept(R data);
}
