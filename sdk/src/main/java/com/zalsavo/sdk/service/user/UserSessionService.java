package com.zalsavo.sdk.service.user;

import com.zalsavo.sdk.model.client.ClientSession;
import com.zalsavo.sdk.model.user.UserSession;

/**
 * Ties client sessions to logged-in users. getLoggedInUserSession reports "no user" by returning
 * null rather than throwing, so callers must check for null or call hasLoggedInUser first.
 */
public interface UserSessionService {

    /**
     * After successfully logging in a user this will return a UserSession for the
     * logged in user.
     */
    UserSession loginUser(ClientSession clientSession, String userName) throws UserSessionException;

    /**
     * Checks if the specified ClientSession has a logged in user associated with it.
     */
    boolean hasLoggedInUser(ClientSession clientSession);

    /**
     * If the specified ClientSession has a logged in user associated with it then an
     * appropriately authenticated UserSession is returned that can be used to interact
     * with the concerto API, otherwise null is returned.
     */
    UserSession getLoggedInUserSession(ClientSession clientSession);

    /**
     * Log the logged in user out of concerto. This will cause the user session
     * to be invalid and any further actions using it to be rejected.
     */
    void logoutUser(UserSession userSession) throws UserSessionException;
}
