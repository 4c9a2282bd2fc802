/*
 * Plain data holder for one server rule, read by AuthRuleManager.isAllowed.
 */
package com.bytedance.sdk.bridge.auth.rule;

import java.util.List;

/**
 * One rule of a domain: pages whose URL the pattern finds get the methods of the group's
 * privilege ("public", "protected" or "private"), plus the included ones, minus the excluded ones.
 */
public class AuthRule {
    /**
     * A regular expression searched anywhere in the page URL; null or empty covers every page of
     * the domain.
     */
    private String pattern;
    /**
     * An unknown group grants nothing beyond the included methods.
     */
    private String group;
    private List<String> includedMethods;
    /**
     * Takes precedence over includedMethods and the group.
     */
    private List<String> excludedMethods;

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<String> getIncludedMethods() {
        return includedMethods;
    }

    public void setIncludedMethods(List<String> includedMethods) {
        this.includedMethods = includedMethods;
    }

    public List<String> getExcludedMethods() {
        return excludedMethods;
    }

    public void setExcludedMethods(List<String> excludedMethods) {
        this.excludedMethods = excludedMethods;
    }
}
