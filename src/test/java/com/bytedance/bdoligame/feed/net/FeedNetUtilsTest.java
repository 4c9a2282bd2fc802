/*
 * Calls FeedNetUtils directly against StubServer and reads each callback through a one-slot array
 * that both listeners write. await polls that slot and clears it, so every fetch must be awaited
 * before the next one, or results get mixed. The tests cover categories, first and later cell
 * pages, the end signal, a server error and a refused connection.
 */
package com.bytedance.bdoligame.feed.net;

import static org.junit.Assert.assertEquals;

import com.bytedance.bdoligame.feed.model.AllCategoryInfo;
import com.bytedance.bdoligame.feed.model.FeedItem;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.StubServer;

/** The feed's requests, through the app's HTTP layer against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedNetUtilsTest {

    /**
     * A one-element array lets the anonymous listeners store into it. Null means no callback has
     * arrived yet.
     */
    private final Object[] result = new Object[1];

    private final FeedNetUtils.CellListener cells = new FeedNetUtils.CellListener() {
        @Override
        public void onSuccess(List<FeedItem> list) {
            // A null list signals that no more cells exist. It is stored as "no more" so it can be
            // told apart from an empty page.
            result[0] = list == null ? "no more" : list;
        }

        @Override
        public void onError(String message) {
            result[0] = message;
        }
    };

    @Before
    public void startServer() {
        StubServer.start();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper so callbacks posted
     * there run. It returns null on timeout and always clears the slot for the next call.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Object value = result[0];
        result[0] = null;
        return value;
    }

    @Test
    public void categoriesAndPagedCellsComeFromTheServer() throws Exception {
        FeedNetUtils.fetchCategories(new FeedNetUtils.CategoriesListener() {
            @Override
            public void onSuccess(AllCategoryInfo info) {
                result[0] = info;
            }

            @Override
            public void onError(String message) {
                result[0] = message;
            }
        });
        // Serialized to JSON so the category ids can be checked by text without reaching into
        // AllCategoryInfo's fields.
        String categories = new Gson().toJson(await());
        assertEquals(true, categories.contains("\"id\":\"1\"") && categories.contains("\"id\":\"2\""));

        FeedNetUtils.fetchCells(cells, "1", 0);
        @SuppressWarnings("unchecked")
        List<FeedItem> page = (List<FeedItem>) await();
        assertEquals(false, page.isEmpty());
        assertEquals(false, page.get(0).name.isEmpty());
        // The last logged request must carry an aid= parameter.
        assertEquals(true, StubServer.requests().get(StubServer.requests().size() - 1).contains("aid="));
        Object next = null;
        // Later fetches pass 1 instead of 0. Within ten tries one of them must report the end. A
        // fetch that errors stores its message, and the loop carries on.
        for (int i = 0; i < 10 && !"no more".equals(next); i++) {
            FeedNetUtils.fetchCells(cells, "1", 1);
            next = await();
        }
        assertEquals("no more", next);
    }

    @Test
    public void serverErrorsAndFailedConnectionsReachTheErrorPath() throws Exception {
        // A 500 from the researches path must reach onError with serverErrorMessage.
        StubServer.failNext(FeedApiConstants.researchesPath, 500);
        FeedNetUtils.fetchCells(cells, "1", 0);
        assertEquals(FeedApiConstants.serverErrorMessage, await());

        String server = System.getProperty("stub.server");
        // Port 1 on localhost normally refuses connections, so the fetch must end with
        // networkErrorMessage. The finally block restores the server address for later tests.
        System.setProperty("stub.server", "http://localhost:1");
        try {
            FeedNetUtils.fetchCells(cells, "1", 0);
            assertEquals(FeedApiConstants.networkErrorMessage, await());
        } finally {
            System.setProperty("stub.server", server);
        }
    }
}
