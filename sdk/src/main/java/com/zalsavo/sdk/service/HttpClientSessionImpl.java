/*
 * Adapts a service-layer HTTP client session to the SDK HttpClientSession interface by forwarding
 * every call unchanged to the wrapped session, so property reads and writes act on that session
 * directly.
 */
package com.zalsavo.sdk.service;

import java.util.Map;

class HttpClientSessionImpl extends Delegate<com.zalsavo.model.client.HttpClientSession>
        implements com.zalsavo.sdk.model.client.HttpClientSession {


    /**
     * Delegate rejects a null session with IllegalArgumentException.
     */
    HttpClientSessionImpl(final com.zalsavo.model.client.HttpClientSession httpClientSession) {
        super(httpClientSession);
    }

    public String getIdentifier() {
        return delegate.getIdentifier();
    }

    public Map<String, String> getSessionProperties() {
        return delegate.getSessionProperties();
    }

    public String getSessionProperty(final String name) {
        return delegate.getSessionProperty(name);
    }

    public void setSessionProperty(final String name, final String value) {
        delegate.setSessionProperty(name, value);

    }
}
