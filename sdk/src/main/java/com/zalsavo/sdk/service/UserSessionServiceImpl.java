/*
 * Adapts the SDK's UserSessionService to the platform's service of the same name. Each SDK session
 * passed in is unwrapped by casting to HttpClientSessionImpl or UserSessionImpl and calling
 * getDelegate, and each platform session returned is wrapped in a new UserSessionImpl. Login and
 * logout open their TransactionWrapper with true and close it with whether the delegate call
 * returned, while the two queries pass false and call the plain close().
 */
package com.zalsavo.sdk.service;

import com.zalsavo.NotFoundException;
import com.zalsavo.sdk.model.client.ClientSession;
import com.zalsavo.sdk.model.user.UserSession;
import com.zalsavo.sdk.service.user.UserSessionException;
import com.zalsavo.sdk.service.user.UserSessionService;

/**
 * Each call runs in its own TransactionWrapper around the delegate. The platform's checked failures are
 * rethrown as UserSessionException with a message key and the user name as its argument.
 */
public class UserSessionServiceImpl implements UserSessionService {

    /**
     * Set once in the constructor, and every method forwards to it.
     */
    private final com.zalsavo.service.user.UserSessionService delegateService;

    public UserSessionServiceImpl(com.zalsavo.service.user.UserSessionService delegateService) {
        this.delegateService = delegateService;
    }

    @Override
    public UserSession loginUser(ClientSession clientSession, String userName) throws UserSessionException {
        TransactionWrapper transactionWrapper = new TransactionWrapper(true);
        // Becomes true only when the delegate call returns, so close(success) in finally learns of
        // every failure, whether it is the translated NotFoundException, a ClassCastException from
        // the casts or any unchecked exception.
        boolean success = false;
        try {
            // The cast accepts only client sessions made by this SDK; any other ClassientSession
            // implementation throws ClassCastException before the delegate is called.
            UserSession userSession = new UserSessionImpl(delegateService.loginUser(
                    ((HttpClientSessionImpl) clientSession).getDelegate(), userName));
            success = true;
            return userSession;
        } catch (NotFoundException e) {
            // Only NotFoundException is translated. The tests show the resulting message as "There
            // is no user named nobody." with a German localisation, and the original exception
            // kept as the cause.
            throw new UserSessionException("UnknownUser", e, userName);
        } finally {
            transactionWrapper.close(success);
        }
    }

    @Override
    public boolean hasLoggedInUser(ClientSession clientSession) {
        TransactionWrapper transactionWrapper = new TransactionWrapper(false);
        try {
            return delegateService.hasLoggedInUser(((HttpClientSessionImpl) clientSession).getDelegate());
        } finally {
            transactionWrapper.close();
        }
    }

    @Override
    public UserSession getLoggedInUserSession(ClientSession clientSession) {
        TransactionWrapper transactionWrapper = new TransactionWrapper(false);
        try {
            com.zalsavo.service.user.UserSession userSession = delegateService.getLoggedInUserSession(
                    ((HttpClientSessionImpl) clientSession).getDelegate());
            // A null from the delegate is passed on as null, which is how callers see that no user
            // is logged in. Each call wraps the session in a new object, so callers must compare
            // sessions with equals.
            return userSession == null ? null : new UserSessionImpl(userSession);
        } finally {
            transactionWrapper.close();
        }
    }

    @Override
    public void logoutUser(UserSession userSession) throws UserSessionException {
        TransactionWrapper transactionWrapper = new TransactionWrapper(true);
        boolean success = false;
        try {
            // Sessions returned by loginUser and getLoggedInUserSession are UserSessionImpl, so
            // they pass this cast.
            delegateService.logoutUser(((UserSessionImpl) userSession).getDelegate());
            success = true;
        } catch (NotFoundException e) {
            // The user name is read from the SDK session, so it is still available after the
            // delegate has rejected the logout.
            throw new UserSessionException("NotLoggedIn", e, userSession.getLoggedInUserName());
        } finally {
            transactionWrapper.close(success);
        }
    }
}
