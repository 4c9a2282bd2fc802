/*
 * Restarts the IM session around a database reset by logging out, resetting the database helper,
 * then logging back in, in that order.
 */
package com.bytedance.im.core.bridge;

import com.bytedance.im.core.internal.utils.DbResetHelper;

class FlushTask implements Runnable {
final IMClient client;

FlushTask(IMClient iMClient) {
    this.client = iMClient;
}

public void run() {
    this.client.logout();
    DbResetHelper.getInstance().reset();
    this.client.login();
}
}
