package com.zalsavo.sdk.service.client;

import com.zalsavo.sdk.model.client.HttpClientSession;

/**
 * Source of the HTTP client session for the calling thread.
 */
public interface HttpClientSessionManager {
    HttpClientSession getThreadLocalSession();
}
