/*
 * Default RequestFilter for OfflineResourceLoader: it accepts every path, so only the loader's own
 * checks apply.
 */
package com.bytedance.ies.weboffline;

class AcceptAllFilter implements RequestFilter {
final OfflineResourceLoader loader;

AcceptAllFilter(OfflineResourceLoader offlineResourceLoader) {
    this.loader = offlineResourceLoader;
}

@Override
public boolean accept(String url) {
    return true;
}
}
