/*
 * Plain holder for a game's ids, names, icon, channel, package, screen rotation and extra values.
 * Its fields are public and unchecked, so any of them may be null.
 */
package com.bytedance.bdoligame.play.model;

import java.util.Map;

/** The launch parameters of a cloud game, kept while the game waits in the queue. */
public class GameTestInfo {
    public Map<String, Object> extra;
    public String feedbackQuestionnaireUrl;
    public String gameChannel;
    public String gameIcon;
    public String gameId;
    public String gameName;
    public String packageName;
    public String pcSource;
    public int screenRotation;
    public String unifiedGameId;
    public String unifiedGameName;
}
