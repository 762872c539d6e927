/*
 * Wraps a delegate user manager so that each call runs inside its own TransactionWrapper, and
 * turns each listed checked exception into UserManagerServiceException with the same message and
 * the original as cause. Add, delete and update open the wrapper with true and close it with a
 * success flag that is set only after the delegate returns. The lookup methods open it with false
 * and close it without a flag. No transaction state is shared between calls.
 */
package com.zalsavo.sdk.service.user;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DeletedUserExistsException;
import com.zalsavo.NotFoundException;
import com.zalsavo.contextor.ContextorException;
import com.zalsavo.license.ConcurrentUserLimitViolationException;
import com.zalsavo.license.LicenseInvalidException;
import com.zalsavo.license.RegisteredUserLimitExceededException;
import com.zalsavo.sdk.model.user.UserManagerService;
import com.zalsavo.sdk.service.TransactionWrapper;
import com.zalsavo.service.dao.user.ExternalIdentifierDao;
import com.zalsavo.service.dao.user.UserDao;

public class UserManagerServiceImpl implements UserManagerService {

    /**
     * Every user operation is forwarded here, and this class adds only transaction handling and
     * exception translation around it.
     */
    private final com.zalsavo.service.user.UserManagerService delegateManager;

    public UserManagerServiceImpl(com.zalsavo.service.user.UserManagerService delegateManager) {
        this.delegateManager = delegateManager;
    }

    @Override
    public UserDao addUser(String userName) throws UserManagerServiceException {
        // Created before the try block, so if the constructor throws there is no wrapper to close
        // and the finally block is never reached.
        TransactionWrapper transactionWrapper = new TransactionWrapper(true);
        boolean success = false;
        try {
            UserDao userDao = delegateManager.addUser(userName);
            // Set only after the delegate returns normally, so any checked or unchecked exception
            // from addUser leaves it false when close runs.
            success = true;
            return userDao;
        } catch (DeletedUserExistsException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (AlreadyExistsException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (RegisteredUserLimitExceededException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (LicenseInvalidException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (NotFoundException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (ContextorException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (ConcurrentUserLimitViolationException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } finally {
            try {
                // Runs on every exit path, so close receives false whenever the delegate threw and
                // true only after a completed add.
                transactionWrapper.close(success);
            } catch (DatabaseException e) {
                // Because it is thrown from finally, this replaces any exception already leaving
                // the try block, and after a successful add it is thrown instead of the new user
                // being returned.
                throw new UserManagerServiceException(e.getMessage(), e);
            }
        }
    }

    @Override
    public void deleteUser(String userName) throws UserManagerServiceException {
        TransactionWrapper transactionWrapper = new TransactionWrapper(true);
        boolean success = false;
        try {
            delegateManager.deleteUser(userName);
            success = true;
        } catch (NotFoundException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (ContextorException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (ConcurrentUserLimitViolationException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (LicenseInvalidException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } finally {
            try {
                transactionWrapper.close(success);
            } catch (DatabaseException e) {
                throw new UserManagerServiceException(e.getMessage(), e);
            }
        }
    }

    @Override
    public UserDao getUser(String userName) throws UserManagerServiceException {
        // Lookups open the wrapper with false, which matches the close() call below that takes no
        // success flag.
        TransactionWrapper transactionWrapper = new TransactionWrapper(false);
        try {
            return delegateManager.getUser(userName);
        } catch (NotFoundException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } finally {
            try {
                // A DatabaseException here is swallowed, so a lookup that found the user still
                // returns it even if closing fails.
                transactionWrapper.close();
            } catch (DatabaseException e) {
                // Intentionally not re-throwing this as we have not updated the database
            }
        }
    }

    @Override
    public UserDao getUserByExternalIdentifier(ExternalIdentifierDao externalIdentifier) throws UserManagerServiceException {
        TransactionWrapper transactionWrapper = new TransactionWrapper(false);
        try {
            // Only NotFoundException is translated here, and any unchecked exception from the
            // delegate propagates unchanged after the wrapper is closed.
            return delegateManager.getUserByExternalIdentifier(externalIdentifier);
        } catch (NotFoundException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } finally {
            try {
                transactionWrapper.close();
            } catch (DatabaseException e) {
                // Intentionally not re-throwing this as we have not updated the database
            }
        }
    }

    @Override
    public UserDao updateUser(UserDao userDao) throws UserManagerServiceException {
        TransactionWrapper transactionWrapper = new TransactionWrapper(true);
        boolean success = false;
        try {
            // The delegate's result is what gets returned, and it may be a different instance from
            // the one passed in.
            userDao = delegateManager.updateUser(userDao);
            success = true;
            return userDao;
        } catch (NotFoundException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (ContextorException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (ConcurrentUserLimitViolationException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } catch (LicenseInvalidException e) {
            throw new UserManagerServiceException(e.getMessage(), e);
        } finally {
            try {
                // As in the other write methods, success is false if updateUser threw, and a
                // DatabaseException from close is rethrown wrapped.
                transactionWrapper.close(success);
            } catch (DatabaseException e) {
                throw new UserManagerServiceException(e.getMessage(), e);
            }
        }
    }
}
