/*
 * Serves WebView requests from local files. shouldInterceptRequest matches the URL against the
 * configured regex patterns and takes the part after the match, up to any query or fragment, as a
 * relative path. It resolves that path against the per-pattern directory from PathOverrides, or
 * else baseDir, and returns a response that streams the file. Returning null lets the WebView load
 * the URL normally. Nothing is served until setPatterns is called, and a file is served only if it
 * passes the RequestFilter, lies under the directory after canonicalization, and exists.
 */
package com.bytedance.ies.weboffline;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OfflineResourceLoader {
private List<Pattern> patterns;
private String baseDir;
private boolean enabled = true;
/**
 * Defaults to accepting all paths. Passing null to setFilter also accepts all, because isAllowed
 * returns true when the filter is null.
 */
private RequestFilter filter = new AcceptAllFilter(this);

private OfflineResourceLoader() {
}

/**
 * str must not be null, since setBaseDir calls endsWith on it.
 */
public static OfflineResourceLoader create(String str) {
    OfflineResourceLoader offlineResourceLoader = new OfflineResourceLoader();
    offlineResourceLoader.setBaseDir(str);
    return offlineResourceLoader;
}

/**
 * Matching on the extension is case-sensitive, and unknown extensions give "". For example,
 * "x/app.js" gives "application/x-javascript", but "logo.PNG" gives "".
 */
private String getMimeType(String str) {
    return str.endsWith(".js") ? "application/x-javascript" : str.endsWith(".css") ? "text/css" : str.endsWith(".html") ? "text/html" : str.endsWith(".ico") ? "image/x-icon" : (str.endsWith(".jpeg") || str.endsWith(".jpg")) ? "image/jpeg" : str.endsWith(".png") ? "image/png" : str.endsWith(".gif") ? "image/gif" : str.endsWith(".woff") ? "font/woff" : str.endsWith(".svg") ? "image/svg+xml" : str.endsWith(".ttf") ? "font/ttf" : "";
}

/**
 * The trailing slash lets the directory be joined to a relative path by plain concatenation;
 * "/data/res" becomes "/data/res/".
 */
private void setBaseDir(String str) {
    this.baseDir = str;
    if (!this.baseDir.endsWith("/")) {
        this.baseDir += "/";
    }
}

/**
 * Returns null when disabled, when patterns are unset or empty, or when the url is empty. Patterns
 * are tried in list order. The first match that leaves a non-empty relative path wins, and a match
 * that leaves an empty path falls through to the next pattern.
 */
public synchronized WebResourceResponse shouldInterceptRequest(String url) {
    if (this.patterns != null && this.enabled) {
        if (!this.patterns.isEmpty()) {
            if (!TextUtils.isEmpty(url)) {
                String subUrl;
                for (int i = 0; i < this.patterns.size(); i++) {
                    Pattern pattern = (Pattern) this.patterns.get(i);
                    if (pattern != null) {
                        Matcher matcher = pattern.matcher(url);
                        if (matcher.find()) {
                            subUrl = url;
                            // the relative path ends at the query string or fragment, whichever comes first
                            int indexOf = subUrl.indexOf("?", matcher.end());
                            int indexOf2 = subUrl.indexOf("#", matcher.end());
                            // If only one delimiter is present, min is -1 and max picks the other.
                            // For "a/x.js?v=1" with the match ending at 2, '?' is at 6 and '#' is
                            // -1, so the path is "x.js".
                            int min = Math.min(indexOf, indexOf2);
                            if (min == -1) {
                                min = Math.max(indexOf, indexOf2);
                            }
                            if (min != -1) {
                                subUrl = subUrl.substring(matcher.end(), min);
                            } else {
                                subUrl = subUrl.substring(matcher.end());
                            }
                            // Only one trailing slash is removed, so "dir/" maps to "dir", and a
                            // remainder of just "/" becomes empty and is skipped.
                            if (subUrl.endsWith("/")) {
                                subUrl = subUrl.substring(0, subUrl.length() - 1);
                            }
                            if (!TextUtils.isEmpty(subUrl)) {
                                // The override is keyed by the pattern's regex source text. A null
                                // or empty override falls back to baseDir.
                                String override = PathOverrides.getInstance().getOverride(pattern.toString());
                                if (TextUtils.isEmpty(override)) {
                                    override = this.baseDir;
                                }
                                return loadResponse(url, subUrl, override);
                            }
                        }
                    }
                }
                return null;
            }
        } else {
            return null;
        }
    }
    return null;
}

public OfflineResourceLoader setPatterns(List<Pattern> list) {
    this.patterns = list;
    return this;
}

public OfflineResourceLoader setFilter(RequestFilter requestFilter) {
    this.filter = requestFilter;
    return this;
}

public OfflineResourceLoader setEnabled(boolean z) {
    this.enabled = z;
    return this;
}

/**
 * Checks enabled again under the lock and returns null for an empty url, an empty path or a null
 * directory. The encoding is passed as an empty string.
 */
private synchronized WebResourceResponse loadResponse(String str, String str2, String str3) {
    WebResourceResponse webResourceResponse = null;
    synchronized (this) {
        if (!TextUtils.isEmpty(str)) {
            if (!(TextUtils.isEmpty(str2) || !this.enabled || str3 == null)) {
                webResourceResponse = buildResponse(getMimeType(str2), "", str2, str3);
            }
        }
    }
    return webResourceResponse;
}

/**
 * The checks run in order: filter, containment under the directory, then existence. Only after all
 * three does the file stream open and pass to the response, which owns it from then on.
 */
private WebResourceResponse buildResponse(String str, String str2, String str3, String str4) {
    WebResourceResponse webResourceResponse;
    // For example, "/data/res/" plus "x/app.js" gives "/data/res/x/app.js".
    String str5 = str4 + str3;
    if (!isAllowed(str4, str3)) {
        return null;
    }
    File file = new File(str5);
    // A path such as "../f" canonicalizes outside the directory and is rejected before any file
    // access.
    if (!isUnderBase(str4, file)) {
        return null;
    }
    if (!file.exists()) {
        return null;
    }
    Map hashMap;
    try {
        FileInputStream fileInputStream = new FileInputStream(file);
        hashMap = new HashMap();
        // Every served file carries a wildcard CORS header.
        hashMap.put("Access-Control-Allow-Origin", "*");
        // On API 21 and above, ttf responses are built with the full constructor, which sets
        // status 200 and the headers at construction. All other types take the three-argument
        // constructor and get the headers afterwards.
        if ((Build.VERSION.SDK_INT >= 21) && "font/ttf".equals(str)) {
            return new WebResourceResponse(str, str2, 200, "OK", hashMap, fileInputStream);
        }
        webResourceResponse = new WebResourceResponse(str, str2, fileInputStream);
        if (Build.VERSION.SDK_INT >= 21) {
            webResourceResponse.setResponseHeaders(hashMap);
        } else {
            // older platforms have no setter for the response headers
            try {
                // getField only sees public fields. If the field is missing or cannot be set, the
                // error is printed and the response is still returned, just without the header.
                Field field = webResourceResponse.getClass().getField("mResponseHeaders");
                field.setAccessible(true);
                field.set(webResourceResponse, hashMap);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return webResourceResponse;
    } catch (Exception e) {
        e.printStackTrace();
        return null;
    }
}

private static boolean isUnderBase(String base, File file) {
    try {
        String basePath = new File(base).getCanonicalPath();
        // Restoring the separator keeps a prefix match from accepting siblings. With base
        // "/data/res/", the prefix is "/data/res/", so "/data/res2/a" fails.
        if (base.endsWith("/") && !basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    } catch (IOException e) {
        return false;
    }
}

/**
 * The filter sees the directory plus only the first segment of the relative path; "/data/res/"
 * with "x/app.js" passes "/data/res/x". A filter exception counts as a refusal.
 */
private boolean isAllowed(String str, String str2) {
    if (this.filter == null) {
        return true;
    }
    try {
        return this.filter.accept(str + str2.split("/")[0]);
    } catch (Exception e) {
        e.printStackTrace();
        return false;
    }
}
}
