/*
 * Declares finding, adding, updating and deleting users by user name or external identifier, each
 * returning or taking a UserDao and signalling failure with UserManagerServiceException;
 * ConcertoServiceLocator hands out an implementation under this interface.
 */
package com.zalsavo.sdk.model.user;

import com.zalsavo.sdk.service.user.UserManagerServiceException;
import com.zalsavo.service.dao.user.ExternalIdentifierDao;
import com.zalsavo.service.dao.user.UserDao;

/**
 * The interface for the UserManager service.
 */
public interface UserManagerService {

    UserDao getUser(String userName) throws UserManagerServiceException;

    UserDao getUserByExternalIdentifier(ExternalIdentifierDao extId) throws UserManagerServiceException;

    UserDao addUser(String userName) throws UserManagerServiceException;

    UserDao updateUser(UserDao user) throws UserManagerServiceException;

    void deleteUser(String userName) throws UserManagerServiceException;
}
