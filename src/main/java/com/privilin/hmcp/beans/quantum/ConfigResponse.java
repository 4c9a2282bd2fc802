/*
 * Adds display and behaviour settings to ConfigureResult as public fields: booleans, a link, a
 * key-value map, an error tip string and a tip list. A new instance has every boolean false and
 * every reference null. The class only stores values and formats them for logs. It runs no logic
 * on them.
 */
package com.privilin.hmcp.beans.quantum;

import com.privilin.hmcp.beans.ConfigureResult;

import java.util.List;
import java.util.Map;

/**
 * 查询配置结构返回数据
 *
 */

public class ConfigResponse extends ConfigureResult {

    public boolean flagShowPlayingTime;
    public boolean appCallback;
    public String linkUrl;
    /**
     * String-to-string map with no fixed keys. Null until assigned.
     */
    public Map<String,String> kvMap;

    public boolean autoAdjustDefinition;
    public boolean flagAutoSwitchBitRate;
    public boolean showEstimateTime;
    public String errorTipConfig;



        public boolean toolbarKeyboardButtonHidden;
        public boolean toolbarChangeBitrateButtonHidden;
        public boolean toolbarFeedbackButtonHidden;
        public boolean toolbarFullScreenButtonHidden;
        /**
         * The one list field. It is not part of toString.
         */
        public List<String> tipList;
        public boolean toolbarReportLagButtonShown;
        public boolean toolbarReportNotLagButtonShown;


        /**
         * Prints only the fields declared here, apart from tipList. Fields inherited from
         * ConfigureResult are not shown.
         */
        @Override
        public String toString() {
            return "ConfigResponse{" +
                    "kvMap=" + kvMap +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", errorTipConfig=" + errorTipConfig +
                    ", showEstimateTime=" + showEstimateTime +
                    ", autoAdjustDefinition=" + autoAdjustDefinition +
                    ", flagAutoSwitchBitRate=" + flagAutoSwitchBitRate +
                    ", flagShowPlayingTime=" + flagShowPlayingTime +
                    ", appCallback=" + appCallback +
                    ", toolbarKeyboardButtonHidden=" + toolbarKeyboardButtonHidden +
                    ", toolbarChangeBitrateButtonHidden=" + toolbarChangeBitrateButtonHidden +
                    ", toolbarFeedbackButtonHidden=" + toolbarFeedbackButtonHidden +
                    ", toolbarFullScreenButtonHidden=" + toolbarFullScreenButtonHidden +
                    ", toolbarReportLagButtonShown=" + toolbarReportLagButtonShown +
                    ", toolbarReportNotLagButtonShown=" + toolbarReportNotLagButtonShown +
                    '}';
        }

}
