/*
 * Tests TransactionWrapper against the current transaction held by the transaction manager. Each
 * test writes straight to the platform store inside a wrapper and then reads through the SDK
 * service over the same store. This shows whether the work was committed or discarded, and that
 * the caller's transaction is current again afterwards. The @After method clears the current
 * transaction so that the next test's first getTransaction does not find one left behind.
 */
package com.zalsavo.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.NotFoundException;
import com.zalsavo.contextor.ContextorException;
import com.zalsavo.license.ConcurrentUserLimitViolationException;
import com.zalsavo.license.LicenseInvalidException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;
import com.zalsavo.sdk.service.user.UserManagerServiceException;
import com.zalsavo.sdk.service.user.UserManagerServiceImpl;
import com.zalsavo.service.user.UserManagerService;

import org.junit.After;
import org.junit.Test;

public class TransactionWrapperTest {

    /**
     * The store is written directly inside the wrappers, while users reads the same store through
     * the SDK, which reports a missing user as UserManagerServiceException.
     */
    private final UserManagerService store = new UserManagerService();
    private final UserManagerServiceImpl users = new UserManagerServiceImpl(store);

    @After
    public void clearTransaction() {
        ConcertoTransactionManager.setTransaction(null);
    }

    @Test
    public void commitsInAFreshTransactionAndGivesTheCallersBack() throws Exception {
        // The transaction that is current before any wrapper exists; every later assertSame checks
        // that it is current again.
        Transaction callers = ConcertoTransactionManager.getTransaction(TransactionType.READ_ONLY);

        TransactionWrapper wrapper = new TransactionWrapper(true);
        // While the wrapper is open, a different transaction is current, so the writes below go
        // into it.
        assertNotSame(callers, ConcertoTransactionManager.getTransaction(TransactionType.READ_ONLY));
        store.addUser("dropped");
        // close(false) discards "dropped" and makes the caller's transaction current again.
        wrapper.close(false);
        assertSame(callers, ConcertoTransactionManager.getTransaction(TransactionType.READ_ONLY));

        wrapper = new TransactionWrapper(true);
        store.addUser("kept");
        // The plain close() commits, so "kept" can be read afterwards, while "dropped" is still
        // missing.
        wrapper.close();
        assertEquals("kept", users.getUser("kept").getUserID());
        try {
            users.getUser("dropped");
            fail();
        } catch (UserManagerServiceException expected) {
        }
    }

    @Test
    public void aFailedCommitIsADatabaseException() throws Exception {
        Transaction callers = ConcertoTransactionManager.getTransaction(TransactionType.READ_ONLY);
        TransactionWrapper wrapper = new TransactionWrapper(true);
        // Closes the wrapper's own transaction behind its back, so the commit in close() must
        // fail.
        ConcertoTransactionManager.getTransaction(TransactionType.READ_ONLY).close();
        try {
            wrapper.close();
            fail();
        } catch (DatabaseException e) {
            // The failure reaches the caller as DatabaseException, with the transaction's own
            // error as the cause.
            assertEquals("The transaction is closed", e.getCause().getMessage());
        }
        // The caller's transaction is current again even though the commit failed.
        assertSame(callers, ConcertoTransactionManager.getTransaction(TransactionType.READ_ONLY));
    }

    @Test
    public void aDelegateFailureLeavesNothingCommitted() throws Exception {
        users.addUser("eve");
        // Overrides only deleteUser: it deletes eve from the shared store inside the SDK call's
        // transaction and then throws.
        UserManagerServiceImpl failing = new UserManagerServiceImpl(new UserManagerService() {
            @Override
            public void deleteUser(String userName) throws NotFoundException, ContextorException,
                    ConcurrentUserLimitViolationException, LicenseInvalidException {
                store.deleteUser(userName);
                throw new NotFoundException("failed after deleting " + userName);
            }
        });
        try {
            failing.deleteUser("eve");
            fail();
        } catch (UserManagerServiceException e) {
            // The SDK exception takes its message from the platform exception it wraps.
            assertEquals("failed after deleting eve", e.getMessage());
        }
        // Eve is still there, so the deletion made before the failure was not committed.
        assertEquals("eve", users.getUser("eve").getUserID());
    }
}
