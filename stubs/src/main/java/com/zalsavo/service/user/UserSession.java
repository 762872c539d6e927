// Stand-in for the hosting platform.
package com.zalsavo.service.user;

import com.zalsavo.model.client.HttpClientSession;
import com.zalsavo.service.dao.user.UserDao;

public class UserSession {

    final HttpClientSession clientSession;
    private final UserDao user;

    UserSession(HttpClientSession clientSession, UserDao user) {
        this.clientSession = clientSession;
        this.user = user;
    }

    public UserDao getLoggedInUser() {
        return user;
    }
}
