// Stand-in for the hosting platform.
// The user store: reads see what is committed; writes take effect when the current transaction commits.
package com.zalsavo.service.user;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DeletedUserExistsException;
import com.zalsavo.NotFoundException;
import com.zalsavo.contextor.ContextorException;
import com.zalsavo.license.ConcurrentUserLimitViolationException;
import com.zalsavo.license.LicenseInvalidException;
import com.zalsavo.license.RegisteredUserLimitExceededException;
import com.zalsavo.persistence.TransactionType;
import com.zalsavo.service.dao.user.ExternalIdentifierDao;
import com.zalsavo.service.dao.user.UserDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UserManagerService {

    private final Map<String, UserDao> users = Collections.synchronizedMap(new HashMap<String, UserDao>());

    public UserDao getUser(String userName) throws NotFoundException {
        UserDao user = users.get(userName);
        if (user == null) {
            throw new NotFoundException("No user named " + userName);
        }
        return new UserDao(userName, user.getExternalIdentifiers());
    }

    public UserDao getUserByExternalIdentifier(ExternalIdentifierDao extId) throws NotFoundException {
        synchronized (users) {
            for (UserDao user : users.values()) {
                if (user.getExternalIdentifiers().contains(extId)) {
                    return new UserDao(user.getUserID(), user.getExternalIdentifiers());
                }
            }
        }
        throw new NotFoundException("No user has the external identifier " + extId);
    }

    public UserDao addUser(String userName) throws DeletedUserExistsException, AlreadyExistsException,
            RegisteredUserLimitExceededException, LicenseInvalidException, NotFoundException, ContextorException,
            ConcurrentUserLimitViolationException {
        if (users.containsKey(userName)) {
            throw new AlreadyExistsException("A user named " + userName + " already exists");
        }
        UserDao user = new UserDao(userName, new ArrayList<ExternalIdentifierDao>());
        store(userName, user);
        return user;
    }

    public UserDao updateUser(UserDao user) throws NotFoundException, ContextorException,
            ConcurrentUserLimitViolationException, LicenseInvalidException {
        getUser(user.getUserID());
        store(user.getUserID(), user);
        return new UserDao(user.getUserID(), user.getExternalIdentifiers());
    }

    public void deleteUser(String userName) throws NotFoundException, ContextorException,
            ConcurrentUserLimitViolationException, LicenseInvalidException {
        getUser(userName);
        store(userName, null);
    }

    private void store(final String userName, UserDao user) {
        final UserDao stored = user == null ? null : new UserDao(userName, user.getExternalIdentifiers());
        ConcertoTransactionManager.getTransaction(TransactionType.READ_WRITE).addWrite(new Runnable() {
            public void run() {
                if (stored == null) {
                    users.remove(userName);
                } else {
                    users.put(userName, stored);
                }
            }
        });
    }
}
