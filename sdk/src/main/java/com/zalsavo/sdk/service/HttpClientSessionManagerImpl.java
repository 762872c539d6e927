/*
 * Adapts the service-layer session manager to the SDK interface, wrapping each session it returns
 * in a new HttpClientSessionImpl, so repeated calls yield distinct wrapper objects around the
 * service-layer session.
 */
package com.zalsavo.sdk.service;

import com.zalsavo.sdk.model.client.HttpClientSession;
import com.zalsavo.sdk.service.client.HttpClientSessionManager;

class HttpClientSessionManagerImpl implements HttpClientSessionManager {

    private final com.zalsavo.service.client.HttpClientSessionManager delegateManager;

    HttpClientSessionManagerImpl(final com.zalsavo.service.client.HttpClientSessionManager delegateManager) {
        this.delegateManager = delegateManager;
    }

    public HttpClientSession getThreadLocalSession() {
        HttpClientSession session = null;
        final com.zalsavo.model.client.HttpClientSession delegateSession = delegateManager.getThreadLocalSession();
        // A null from the delegate manager is passed on as null, since Delegate would reject it.
        if (delegateSession != null) {
            session = new HttpClientSessionImpl(delegateSession);
        }
        return session;
    }
}
