/*
 * Gson type token that carries the generic type List of ResearchItem, so a records array is parsed
 * into typed items and not raw maps.
 */
package com.bytedance.bdoligame.mine.net;

import com.bytedance.bdoligame.mine.model.ResearchItem;

import java.util.List;

class InterestListTypeToken extends com.google.gson.reflect.TypeToken<List<ResearchItem>> { // Captures the list type for JSON parsing
    /**
     * The research-records callback that created this token.
     */
    final ResearchRecordsCallback owner;
    InterestListTypeToken(ResearchRecordsCallback owner) {
        this.owner = owner;
    }
}
