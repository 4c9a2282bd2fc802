/*
 * Data holder for a game's control mapping settings: display flags, a version and its list of
 * button mappings.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class ButtonMapContent {
    public boolean defaultMouseMode;
    public boolean showTips;
    public boolean showTipsWindow;
    public boolean showMaps;
    public boolean isJoypad2Dpad;
    public String version;
    public List<ButtonMappings> buttonMappingsList;
}
