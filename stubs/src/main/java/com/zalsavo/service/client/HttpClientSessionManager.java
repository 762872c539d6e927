// Stand-in for the hosting platform.
package com.zalsavo.service.client;

import com.zalsavo.model.client.HttpClientSession;

public class HttpClientSessionManager {

    private final ThreadLocal<HttpClientSession> sessions = new ThreadLocal<HttpClientSession>() {
        @Override
        protected HttpClientSession initialValue() {
            return new HttpClientSession();
        }
    };

    public HttpClientSession getThreadLocalSession() {
        return sessions.get();
    }
}
