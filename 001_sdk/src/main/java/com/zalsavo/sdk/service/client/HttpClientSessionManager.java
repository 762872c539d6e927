package com.zalsavo.sdk.service.client;

import com.zalsavo.sdk.model.client.HttpClientSession;

/**
 * Source of the HTTP client session for the calling thread, going by the method name.
 */
public interface HttpClientSessionManager {
    HttpClientSession getThreadLocalSession();
}
