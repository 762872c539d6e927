/*
 * Adapts a service-layer user session to the SDK UserSession, reading the logged-in user's ID
 * inside a read-only TransactionWrapper that is closed even when the lookup throws.
 */
package com.zalsavo.sdk.service;

import com.zalsavo.service.user.UserSession;

class UserSessionImpl extends Delegate<UserSession> implements com.zalsavo.sdk.model.user.UserSession {

    UserSessionImpl(final UserSession userSession) {
        super(userSession);
    }

    public String getLoggedInUserName() {
        String username = null;
        final TransactionWrapper transactionWrapper = new TransactionWrapper(false);
        try {
            username = delegate.getLoggedInUser().getUserID();
        } finally {
            transactionWrapper.close();
        }
        return username;
    }
}
