/*
 * Runs SDK calls in a transaction of their own and then puts back whatever transaction was set
 * before. The constructor saves the current transaction, clears it and requests a new one of the
 * wanted type; close commits it when asked and it is read-write, closes it, and restores the saved
 * one, so each wrapper must be closed once, typically in a finally block.
 */
package com.zalsavo.sdk.service;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionType;

import org.apache.log4j.Logger;

public class TransactionWrapper {

    private static final Logger LOGGER = Logger.getLogger(TransactionWrapper.class);

	private static final String logMessage = "";

    private final Transaction previousTransaction;

    public TransactionWrapper(final boolean readWrite) {
        this.previousTransaction = ConcertoTransactionManager.hasTransaction() ? ConcertoTransactionManager
                .getTransaction(TransactionType.READ_ONLY) : null;
        // Cleared first so the request below is made with no transaction set.
        ConcertoTransactionManager.setTransaction(null);

        ConcertoTransactionManager.getTransaction(readWrite ? TransactionType.READ_WRITE
                : TransactionType.READ_ONLY);
    }

    public void close() {
        close(true);
    }

    public void close(boolean commit) {
        assert ConcertoTransactionManager.hasTransaction();
        Transaction currentTransaction = null;
        try {
            currentTransaction = ConcertoTransactionManager.getTransaction(TransactionType.READ_ONLY);
            // A read-only transaction is never committed; for example, new
            // TransactionWrapper(false) followed by close() only closes it.
            if (commit && TransactionType.READ_WRITE.equals(currentTransaction.getTransactionType())) {
                currentTransaction.commit();
            }
        } catch(final PersistenceException pe) {
            LOGGER.error(logMessage, pe);
            // The commit failure is logged and rethrown unchecked, and the finally block still
            // restores the saved transaction.
            throw new DatabaseException(pe);
        } finally {
            if(currentTransaction != null) {
                try {
                    currentTransaction.close();
                } catch(final PersistenceException pe) {
                    //nothing to do here
                }
            }
            ConcertoTransactionManager.setTransaction(previousTransaction);
        }
    }
}
