/*
 * HTTP variant of ClientSession; declares no members of its own.
 */
package com.zalsavo.sdk.model.client;

public interface HttpClientSession extends ClientSession {
}
