/*
 * Empty listener implementation that only keeps a back-reference to its owning AuthClient.
 */
package com.bytedance.xplay.auth;

class AuthListenerImpl implements AuthListener {

    final AuthClient client;

    AuthListenerImpl(AuthClient authClient) {
        client = authClient;
    }
}
