/*
 * RequestFilter that accepts a zip file path exactly when the static i_2.a check returns true for
 * it.
 */
package com.bytedance.bytewebview.offline;

import com.bytedance.ies.weboffline.RequestFilter;

class GeckoOfflineChecker implements RequestFilter {

    @Override
    public boolean accept(String zipFilePath) {
        return com.bytedance.ies.geckoclient.i_2.a(zipFilePath);
    }

}
