/*
 * Robolectric tests drive WebViewActivity through its real WebView client. They cover opening from
 * the agreement footer, back navigation, bridge calls delivered as jsbridge navigations, page
 * stats reaching the stub server's monitor routes, and offline interception. Each test starts the
 * stub server first and then builds a resumed activity, so the shadowed inner WebView and its
 * client exist before anything is inspected. Bridge replies and monitor uploads finish on the main
 * looper, so the tests idle it after each step before they assert.
 */
package com.bytedance.bdoligame.mine.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.bdoligame.account.widget.AgreementFooter;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bytewebview.offline.WebOfflineManager;
import com.bytedance.bytewebview.offline.UrlRule;
import com.bytedance.sdk.bridge.auth.common.AuthRuleManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.MonitorRoutes;
import stubserver.StubServer;

/** The in-app web page, its JS bridge with the domain check, its stats and blank check, and offline files. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void startServer() {
        // This runs before each test, ahead of any activity creation, because the domain rules the
        // page checks arrive only after the page opens.
        StubServer.start();
    }

    private static WebViewActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so the layout and the
        // WebView client are in place when the helpers below read them.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebView inner(WebViewActivity activity) {
        // The layout holds a wrapper view, and only the Android WebView inside it is shadowed by
        // Robolectric, so every shadow query must go through getWebView().
        return ((com.bytedance.bytewebview.WebView) activity.findViewById(R.id.web_view_wrapper)).getWebView();
    }

    /** A page's bridge call, handed over the way the WebView hands over a navigation. */
    private static void call(WebView webView, String func, String params) throws Exception {
        // The client gets a bridge-scheme URL in which func names the method, params carries the
        // URI-encoded JSON and callback_id is fixed at 7. For example, setTitle with {"title":"New
        // title"} arrives as one encoded params value.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jsbridge://call?func=" + func + "&params=" + Uri.encode(params) + "&callback_id=7");
        // The bridge handles calls on the main looper, so idling it lets the toast, the title
        // change or the reply script happen before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void agreementLinkOpensThePageAndBackGoesThroughHistory() {
        // A plain Activity hosts the footer so that its shadow can capture the intent the link
        // click starts.
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementFooter footer = new AgreementFooter(login);
        AgreementFooter.LinkSpan[] links = ((android.text.Spanned) footer.getText())
                .getSpans(0, footer.getText().length(), AgreementFooter.LinkSpan.class);
        // The first span in the footer text is the link whose intent should load the user service
        // agreement page.
        links[0].onClick(footer);
        Intent intent = shadowOf(login).getNextStartedActivity();

        WebViewActivity page = open(intent);
        assertEquals("http://www.portal.example/agreement/user_service_agreement.html",
                shadowOf(inner(page)).getLastLoadedUrl());
        assertEquals(page.getString(R.string.user_agreement_title),
                ((TextView) page.findViewById(R.id.tv_common_head_title)).getText().toString());

        // When history exists, back must call goBack exactly once and keep the page open. When
        // there is no history, the same click finishes the activity.
        shadowOf(inner(page)).setCanGoBack(true);
        page.findViewById(R.id.iv_common_back).performClick();
        assertEquals(1, shadowOf(inner(page)).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(inner(page)).setCanGoBack(false);
        page.findViewById(R.id.iv_common_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeCallsAreCheckedAgainstTheDomainRules() throws Exception {
        WebViewActivity page = open(new Intent().putExtra("url", "https://web.example/page").putExtra("title", "t"));
        WebView webView = inner(page);
        // This polls up to 100 times at 50 ms, about five seconds, and idles the looper each round
        // so the fetched rules are delivered. Otherwise the calls below would be checked against
        // an empty rule map.
        for (int i = 0; i < 100 && AuthRuleManager.getInstance().getRuleMap().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        call(webView, "app.showToast", "{\"text\":\"hello\"}");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        call(webView, "setTitle", "{\"title\":\"New title\"}");
        assertEquals("New title", ((TextView) page.findViewById(R.id.tv_common_head_title)).getText().toString());

        // The toast record is cleared so that the null check below proves the refused call showed
        // nothing.
        ShadowToast.reset();
        // Once the page is on a domain outside the rules, the same showToast call is refused, and
        // the reply script carries -1 instead.
        webView.loadUrl("https://other.example/page");
        call(webView, "app.showToast", "{\"text\":\"refused\"}");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("-1"));

        // close is still honoured while the page sits on the other domain, and it finishes the
        // activity.
        call(webView, "close", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPagesStatsAndBlankCheckReachTheMonitorServer() throws Exception {
        WebViewActivity page = open(new Intent().putExtra("url", "https://web.example/stats").putExtra("title", "t"));
        WebView webView = inner(page);
        // The shadow WebView never loads anything, so the page lifecycle callbacks are invoked by
        // hand to start the load timing and the blank check.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://web.example/stats", null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://web.example/stats");
        Map<String, JsonObject> stats = new HashMap<>();
        // The loop runs at most 200 rounds, each a 20 ms sleep plus 100 ms of looper time. Events
        // are keyed by service name, so a repeated event replaces the earlier one, and the loop
        // stops once both services have been seen.
        for (int i = 0; i < 200 && !(stats.containsKey("bw_page_load_time") && stats.containsKey("bw_blank_screen")); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (JsonObject event : MonitorRoutes.monitorEvents()) {
                stats.put(event.get("service").getAsString(), event);
            }
        }
        // The load-time event must name the page that was started and finished above in its extra
        // object.
        assertEquals("https://web.example/stats",
                stats.get("bw_page_load_time").getAsJsonObject("extra").get("page_url").getAsString());
        assertEquals(0, stats.get("bw_blank_screen").getAsJsonObject("extra").get("detect_result").getAsInt());
    }

    @Test
    public void offlineFileAnswersAMatchingUrl() throws Exception {
        File dir = Files.createTempDirectory("offline").toFile();
        Files.write(new File(dir, "index.html").toPath(), "<html>offline</html>".getBytes());
        WebOfflineManager.getInstance().setRule(new UrlRule(dir.getAbsolutePath(),
                Collections.singletonList(java.util.regex.Pattern.compile("https?://web\\.example/"))));
        WebViewActivity page = open(new Intent().putExtra("url", "https://web.example/index.html").putExtra("title", "t"));
        WebView webView = inner(page);

        // The client is called the way the WebView asks for a resource. Getting back the file's
        // exact bytes shows the request was answered from disk and not from the network.
        WebResourceResponse response = shadowOf(webView).getWebViewClient()
                .shouldInterceptRequest(webView, "https://web.example/index.html");
        assertEquals("<html>offline</html>", new String(response.getData().readAllBytes()));
    }
}
