package com.zalsavo.sdk.model.user;

public interface UserSession {

    /**
     * Returns the username of the currently logged in user. This may be NULL if no user is currently logged in.
     *
     * @return The username of the currently logged in user or NULL if no user is currently logged in.
     */
    public String getLoggedInUserName();

}
