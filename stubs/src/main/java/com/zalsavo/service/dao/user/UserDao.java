// Stand-in for the hosting platform.
package com.zalsavo.service.dao.user;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

    private final String userID;
    private final List<ExternalIdentifierDao> externalIdentifiers;

    public UserDao(String userID, List<ExternalIdentifierDao> externalIdentifiers) {
        this.userID = userID;
        this.externalIdentifiers = new ArrayList<ExternalIdentifierDao>(externalIdentifiers);
    }

    public String getUserID() {
        return userID;
    }

    public List<ExternalIdentifierDao> getExternalIdentifiers() {
        return externalIdentifiers;
    }
}
