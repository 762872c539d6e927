// Stand-in for the hosting platform.
// One logged-in user per client session; a session that is logged out is refused by logoutUser.
package com.zalsavo.service.user;

import com.zalsavo.NotFoundException;
import com.zalsavo.model.client.HttpClientSession;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UserSessionService {

    private final UserManagerService userManager;
    private final Map<HttpClientSession, UserSession> sessions =
            Collections.synchronizedMap(new HashMap<HttpClientSession, UserSession>());

    public UserSessionService(UserManagerService userManager) {
        this.userManager = userManager;
    }

    public UserSession loginUser(HttpClientSession clientSession, String userName) throws NotFoundException {
        UserSession session = new UserSession(clientSession, userManager.getUser(userName));
        sessions.put(clientSession, session);
        return session;
    }

    public boolean hasLoggedInUser(HttpClientSession clientSession) {
        return sessions.containsKey(clientSession);
    }

    public UserSession getLoggedInUserSession(HttpClientSession clientSession) {
        return sessions.get(clientSession);
    }

    public void logoutUser(UserSession session) throws NotFoundException {
        if (!sessions.remove(session.clientSession, session)) {
            throw new NotFoundException("The user session is not logged in");
        }
    }
}
