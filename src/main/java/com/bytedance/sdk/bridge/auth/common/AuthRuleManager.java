/*
 * Keeps one process-wide map from domain to its AuthRule list, filled by whoever writes into
 * getRuleMap. It answers whether a URL may call a method of a given privilege. A URL's host
 * selects the domains whose rules apply; within a domain the rules are tried in list order, and
 * the first whose pattern finds the URL decides alone.
 */
package com.bytedance.sdk.bridge.auth.common;

import android.net.Uri;

import com.bytedance.sdk.bridge.BridgeConfig;
import com.bytedance.sdk.bridge.BridgeManager;
import com.bytedance.sdk.bridge.auth.rule.AuthRule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The auth rules fetched from the server, by domain. A domain's rules apply to its own host and
 * to its subdomains.
 */
public class AuthRuleManager {

    private static final AuthRuleManager instance = new AuthRuleManager();

    /**
     * Concurrent so rules can be replaced on one thread while checks run on another. When several
     * domains match, which is tried first follows this map's iteration order.
     */
    private final Map<String, List<AuthRule>> ruleMap = new ConcurrentHashMap<>();

    public static AuthRuleManager getInstance() {
        return instance;
    }

    private AuthRuleManager() {
    }

    /**
     * Follows the bridge config; without a config, auth is on.
     */
    public boolean isAuthEnabled() {
        BridgeConfig config = BridgeManager.bridgeConfig;
        return config == null || config.isAuthEnabled();
    }

    public Map<String, List<AuthRule>> getRuleMap() {
        return ruleMap;
    }

    /**
     * Whether the first rule of the page's domain whose pattern finds the URL allows the method;
     * a page no rule covers may call no method of this privilege.
     */
    public boolean isAllowed(String url, String methodName, String privilege) {
        String host;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            // An unparseable URL or one without a host is denied; the text "null" has no host, for
            // instance.
            return false;
        }
        if (host == null) {
            return false;
        }
        for (Map.Entry<String, List<AuthRule>> entry : ruleMap.entrySet()) {
            String domain = entry.getKey();
            // A host matches its own domain or any subdomain: for domain example.com,
            // m.example.com passes, while badexample.com fails because the check needs the dot.
            if (!host.equals(domain) && !host.endsWith("." + domain)) {
                continue;
            }
            for (AuthRule rule : entry.getValue()) {
                if (!matches(rule, url)) {
                    continue;
                }
                // Exclusion is checked before inclusion, so a method in both lists is denied.
                if (rule.getExcludedMethods() != null && rule.getExcludedMethods().contains(methodName)) {
                    return false;
                }
                if (rule.getIncludedMethods() != null && rule.getIncludedMethods().contains(methodName)) {
                    return true;
                }
                // Otherwise the rule's group must rank at least the method's privilege. Example:
                // group protected (1) with a private method (2) gives 1 >= 2, so the call is
                // denied. An unknown group (-1) never passes a known privilege.
                return level(rule.getGroup()) >= level(privilege);
            }
        }
        return false;
    }

    private static boolean matches(AuthRule rule, String url) {
        // A rule without a pattern covers every page of its domain.
        if (rule.getPattern() == null || rule.getPattern().isEmpty()) {
            return true;
        }
        try {
            // The pattern is compiled on each call and searched anywhere in the URL; an invalid
            // pattern covers nothing.
            return Pattern.compile(rule.getPattern()).matcher(url).find();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    /**
     * public 0, protected 1, private 2; anything else is below public.
     */
    private static int level(String group) {
        if ("public".equals(group)) {
            return 0;
        } else if ("protected".equals(group)) {
            return 1;
        } else if ("private".equals(group)) {
            return 2;
        }
        return -1;
    }
}
