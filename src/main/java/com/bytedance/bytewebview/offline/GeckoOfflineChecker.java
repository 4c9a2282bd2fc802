package com.bytedance.bytewebview.offline;

import com.bytedance.ies.weboffline.c_2;

/**
 * Passes offline zip validation straight to the Gecko client.
 */
class GeckoOfflineChecker implements c_2 {

    @Override
    public boolean a(String zipFilePath) {
        return com.bytedance.ies.geckoclient.i_2.a(zipFilePath);
    }

}
